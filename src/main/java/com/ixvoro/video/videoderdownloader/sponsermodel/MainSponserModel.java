/*
 * Gson model for a JSON object whose "All Downloader Sponser Ads" key holds the list of sponsor ad
 * entries; the list stays null when that key is absent.
 */
package com.ixvoro.video.videoderdownloader.sponsermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainSponserModel {
    @SerializedName("All Downloader Sponser Ads")
    @Expose
    private ArrayList<AllDownloaderSponserAd> allDownloaderSponserAds = null;

    public ArrayList<AllDownloaderSponserAd> getAllDownloaderSponserAds() {
        return allDownloaderSponserAds;
    }

    public void setAllDownloaderSponserAds(ArrayList<AllDownloaderSponserAd> allDownloaderSponserAds) {
        this.allDownloaderSponserAds = allDownloaderSponserAds;
    }
}
