/*
 * Gson maps a JSON object onto this wrapper, filling its one list of posted records; the getter
 * returns null if the JSON lacked the key.
 */
package com.ixvoro.video.videoderdownloader.Gettopdownloadmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainTopDownloadModel {
    /**
     * Matched exactly, spaces included, against the JSON field name.
     */
    @SerializedName("Video Downloader Posted Record")
    @Expose
    private ArrayList<VideoDownloaderPostedRecord> videoDownloaderPostedRecord = null;

    public ArrayList<VideoDownloaderPostedRecord> getVideoDownloaderPostedRecord() {
        return videoDownloaderPostedRecord;
    }

    public void setVideoDownloaderPostedRecord(ArrayList<VideoDownloaderPostedRecord> videoDownloaderPostedRecord) {
        this.videoDownloaderPostedRecord = videoDownloaderPostedRecord;
    }

}
