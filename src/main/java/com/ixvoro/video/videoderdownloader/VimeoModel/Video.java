/*
 * Gson binding for the config's video object; title and thumbs map to keys of the same names and
 * stay null when the JSON lacks them.
 */
package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and thumbnails of the configured video.
 */
public class Video {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("thumbs")
    @Expose
    private Thumbs thumbs;

    public String getTitle() {
        return title;
    }

    public Thumbs getThumbs() {
        return thumbs;
    }
}
