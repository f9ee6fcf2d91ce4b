package com.ixvoro.video.videoderdownloader.instamodel;

/**
 * Node of an edge; nothing reads its content.
 */
public class Node__ {
}
