/*
 * Gson fills this object field by field from the metadata answer; a key missing from the JSON
 * leaves its field null, so callers must check getQualities() before using it.
 */
package com.ixvoro.video.videoderdownloader.DailyMotionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the Dailymotion player metadata (www.dailymotion.com/player/metadata/video/{id}).
 */
public class MainDailyModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("poster_url")
    @Expose
    private String posterUrl;

    @SerializedName("qualities")
    @Expose
    private Qualities qualities;

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Qualities getQualities() {
        return qualities;
    }
}
