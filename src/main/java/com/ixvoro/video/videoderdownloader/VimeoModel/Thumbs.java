package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Thumbnail URLs; base is the full-size one.
 */
public class Thumbs {

    @SerializedName("base")
    @Expose
    private String base;

    public String getBase() {
        return base;
    }
}
