package com.ixvoro.video.videoderdownloader.VimeoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request part of the config, holding the file list.
 */
public class Request {

    @SerializedName("files")
    @Expose
    private Files files;

    public Files getFiles() {
        return files;
    }
}
