/*
 * Empty class with no fields or methods; it holds no state and defines no behaviour.
 */
package com.ixvoro.video.videoderdownloader.paginate;

public class UrlActivated {

}
