/*
 * Gson binding for one thumbnail entry; only its url key is mapped, and it is null when absent.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One thumbnail.
 */
public class Default {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
