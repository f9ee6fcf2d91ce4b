package com.ixvoro.video.videoderdownloader.tabsfragments.model;

/**
 * One row of the YouTube list: video id, category (kept as channel id), title, thumbnail URL,
 * duration and view count, all as the API gives them.
 */
public class ModelFilmYouTube {
    private String vid_id;
    private String view;
    private String channel_id;
    private String duration;
    private String thumnail;
    private String title;

    public String getVid_id() {
        return vid_id;
    }

    public void setVid_id(String vid_id) {
        this.vid_id = vid_id;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
