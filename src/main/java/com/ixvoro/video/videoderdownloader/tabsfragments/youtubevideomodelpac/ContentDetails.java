/*
 * Gson binding for a video's contentDetails; duration stays the raw ISO 8601 string and is not
 * parsed here.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Duration of a video (ISO 8601, e.g. PT4M13S).
 */
public class ContentDetails {

    @SerializedName("duration")
    @Expose
    private String duration;

    public String getDuration() {
        return duration;
    }
}
