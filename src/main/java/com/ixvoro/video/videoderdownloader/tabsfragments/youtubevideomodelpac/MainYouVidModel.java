/*
 * Gson binding for a list response. items holds the videos and nextPageToken the token for the
 * following page; each is null when the JSON has no such key.
 */
package com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of a YouTube Data API videos list.
 */
public class MainYouVidModel {

    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;

    @SerializedName("items")
    @Expose
    private ArrayList<Item> items = null;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<Item> getItems() {
        return items;
    }
}
