package com.ixvoro.video.videoderdownloader.DailyMotionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One 380p stream; only .mp4 URLs are offered.
 */
public class _380 {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
