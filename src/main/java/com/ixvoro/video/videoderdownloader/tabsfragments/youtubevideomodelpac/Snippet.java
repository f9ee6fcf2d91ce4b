/*
 * Gson binding for a video's snippet. categoryId is kept as a string, title and thumbnails come
 * from keys of the same names, and thumbnails leads to the default-size entry.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title, category and thumbnails of a video.
 */
public class Snippet {

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
