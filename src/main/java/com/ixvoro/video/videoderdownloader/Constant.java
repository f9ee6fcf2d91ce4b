package com.ixvoro.video.videoderdownloader;

/**
 * Values shared by the home screen and the browsers, and the TinyDB keys they use.
 */
public class Constant {

    /** The URL the next browser screen opens; set just before it is started. */
    public static String google_query_url = "https://www.google.com/search?q=";

    /** The last video link a browser reported, so the same one is not offered twice. */
    public static String previousurl = "";

    public static final String bookmarkslist = "bookmarkslist";
    public static final String isAdsDisabled = "isAdsDisabled";
}
