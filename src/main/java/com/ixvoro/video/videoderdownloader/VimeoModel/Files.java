/*
 * Gson binding for the files object of the Vimeo config; progressive stays null when the JSON has
 * no such array, so callers must check it.
 */
package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The playable files; progressive entries are plain downloads.
 */
public class Files {

    @SerializedName("progressive")
    @Expose
    private ArrayList<Progressive> progressive = null;

    public ArrayList<Progressive> getProgressive() {
        return progressive;
    }
}
