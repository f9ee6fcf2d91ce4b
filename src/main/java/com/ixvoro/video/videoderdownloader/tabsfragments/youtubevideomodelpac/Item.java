/*
 * Gson binding for one element of the items array. id holds the video id. snippet, contentDetails
 * and statistics are nested objects that are null whenever the JSON omits them, so each getter's
 * result must be checked before reading further.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of the list.
 */
public class Item {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    @SerializedName("statistics")
    @Expose
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public Statistics getStatistics() {
        return statistics;
    }
}
