/*
 * Gson binding for the config root: video leads to the title and thumbnails, and request leads
 * through files to the progressive list. Either is null if its key is absent.
 */
package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the Vimeo player config (player.vimeo.com/video/{id}/config).
 */
public class MainVimeoModel {

    @SerializedName("video")
    @Expose
    private Video video;

    @SerializedName("request")
    @Expose
    private Request request;

    public Video getVideo() {
        return video;
    }

    public Request getRequest() {
        return request;
    }
}
