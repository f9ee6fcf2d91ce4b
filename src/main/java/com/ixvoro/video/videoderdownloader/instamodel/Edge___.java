/*
 * Gson model for one edge: a JSON object whose "node" field is read into a Node___.
 */
package com.ixvoro.video.videoderdownloader.instamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge___ {

    @SerializedName("node")
    @Expose
    private Node___ node;

    public Node___ getNode() {
        return node;
    }

    public void setNode(Node___ node) {
        this.node = node;
    }

}
