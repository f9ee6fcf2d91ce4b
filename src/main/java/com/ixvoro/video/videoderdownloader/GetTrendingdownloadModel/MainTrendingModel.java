/*
 * Gson maps a JSON object onto this wrapper, filling its one list of trending records; the getter
 * returns null if the JSON lacked the key.
 */
package com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainTrendingModel {
    /**
     * Matched exactly, spaces included, against the JSON field name.
     */
    @SerializedName("Video Downloader Treding Record")
    @Expose
    private ArrayList<VideoDownloaderTredingRecord> videoDownloaderTredingRecord = null;

    public ArrayList<VideoDownloaderTredingRecord> getVideoDownloaderTredingRecord() {
        return videoDownloaderTredingRecord;
    }

    public void setVideoDownloaderTredingRecord(ArrayList<VideoDownloaderTredingRecord> videoDownloaderTredingRecord) {
        this.videoDownloaderTredingRecord = videoDownloaderTredingRecord;
    }

}
