/*
 * Gson model for an "edges" array whose elements are kept as plain Object, so Gson stores JSON
 * objects as maps; the list is null when the key is absent.
 */
package com.ixvoro.video.videoderdownloader.instamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EdgeMediaToSponsorUser {

    @SerializedName("edges")
    @Expose
    private ArrayList<Object> edges = null;

    public ArrayList<Object> getEdges() {
        return edges;
    }

    public void setEdges(ArrayList<Object> edges) {
        this.edges = edges;
    }

}
