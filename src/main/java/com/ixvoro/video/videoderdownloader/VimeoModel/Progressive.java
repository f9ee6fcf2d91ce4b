package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One progressive file: its URL and quality label such as "720p".
 */
public class Progressive {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("quality")
    @Expose
    private String quality;

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }
}
