/*
 * Gson model for an "edges" array read as plain Object elements, with JSON objects becoming maps;
 * the list is null when the key is missing.
 */
package com.ixvoro.video.videoderdownloader.instamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EdgeMediaToTaggedUser {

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
