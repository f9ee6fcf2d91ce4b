package com.ixvoro.video.videoderdownloader.tabmodel;

/**
 * Element type of the tabbed browser's (unused) list of tab URLs.
 */
public class TabUrlModel {
}
