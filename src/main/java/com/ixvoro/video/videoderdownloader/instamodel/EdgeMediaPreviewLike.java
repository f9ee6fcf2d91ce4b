/*
 * Gson model for a JSON object that holds a like count and a list of Edge___ entries.
 */
package com.ixvoro.video.videoderdownloader.instamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EdgeMediaPreviewLike {

    @SerializedName("count")
    @Expose
    private long count;
    /**
     * Stays null when the JSON has no "edges" key, so callers must check it before iterating.
     */
    @SerializedName("edges")
    @Expose
    private ArrayList<Edge___> edges = null;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public ArrayList<Edge___> getEdges() {
        return edges;
    }

    public void setEdges(ArrayList<Edge___> edges) {
        this.edges = edges;
    }

}
