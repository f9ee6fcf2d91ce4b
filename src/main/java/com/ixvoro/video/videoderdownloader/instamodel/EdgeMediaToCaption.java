/*
 * Gson model wrapping a caption object's "edges" array, each entry read as an Edge_; the list is
 * null when the key is absent.
 */
package com.ixvoro.video.videoderdownloader.instamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EdgeMediaToCaption {

    @SerializedName("edges")
    @Expose
    private ArrayList<Edge_> edges = null;

    public ArrayList<Edge_> getEdges() {
        return edges;
    }

    public void setEdges(ArrayList<Edge_> edges) {
        this.edges = edges;
    }

}
