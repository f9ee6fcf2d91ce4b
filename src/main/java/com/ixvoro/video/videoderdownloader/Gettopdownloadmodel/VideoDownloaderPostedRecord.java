/*
 * Gson model for one row of the top-download list, mapped key by key through @SerializedName.
 * Every field is text, so values such as the count and the time stamp must be parsed before any
 * arithmetic or sorting. The getters and setters do no checks, so a field is null whenever its key
 * is absent.
 */
package com.ixvoro.video.videoderdownloader.Gettopdownloadmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the top-download list; count is the number of reported downloads as integer text.
 * The home screen also builds rows itself (slider copies, trending posts, the no-arg list footer).
 */
public class VideoDownloaderPostedRecord {

    @SerializedName("download_post_id")
    @Expose
    private String downloadPostId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    @SerializedName("downloading_url")
    @Expose
    private String downloadingUrl;

    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("time_stamp")
    @Expose
    private String timeStamp;

    public String getDownloadPostId() {
        return downloadPostId;
    }

    public void setDownloadPostId(String downloadPostId) {
        this.downloadPostId = downloadPostId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDownloadingUrl() {
        return downloadingUrl;
    }

    public void setDownloadingUrl(String downloadingUrl) {
        this.downloadingUrl = downloadingUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
