package com.ixvoro.video.videoderdownloader.admodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The house-ad list; the home screen shows the first ad.
 */
public class MainAdModel {

    @SerializedName("Latest Ads")
    @Expose
    private List<LatestAd> latestAds = null;

    public List<LatestAd> getLatestAds() {
        return latestAds;
    }
}
