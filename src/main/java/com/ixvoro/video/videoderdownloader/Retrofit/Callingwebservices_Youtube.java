/*
 * Lazily built singleton client for the YouTube Data API videos list; getMyYouModel passes every
 * query value through unchanged, and the answer reaches the ResponseChecker on the main thread.
 */
package com.ixvoro.video.videoderdownloader.Retrofit;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.tabsfragments.youtubevideomodelpac.MainYouVidModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * YouTube Data API v3 videos list (e.g. the most popular videos of a region and category).
 */
public class Callingwebservices_Youtube {

    /**
     * The trailing slash makes the relative path videos resolve to .../youtube/v3/videos; without
     * it Retrofit would replace the v3 segment.
     */
    private static final String BASE_URL = "https://www.googleapis.com/youtube/v3/";

    private static Callingwebservices_Youtube instance;

    private final YoutubeApi api;

    interface YoutubeApi {
        /**
         * Retrofit leaves out any query parameter passed as null, so a null pageToken asks for the
         * first page and a null videoCategoryId applies no category filter.
         */
        @GET("videos")
        Call<MainYouVidModel> getVideos(@Query("part") String part, @Query("chart") String chart,
                                        @Query("pageToken") String pageToken, @Query("regionCode") String regionCode,
                                        @Query("videoCategoryId") String videoCategoryId,
                                        @Query("maxResults") String maxResults, @Query("key") String key);
    }

    private Callingwebservices_Youtube() {
        api = MainThreadCalls.retrofit(BASE_URL).create(YoutubeApi.class);
    }

    public static synchronized Callingwebservices_Youtube getInstance() {
        if (instance == null) {
            instance = new Callingwebservices_Youtube();
        }
        return instance;
    }

    /** onSuccess gets a MainYouVidModel. */
    public void getMyYouModel(Context context, String part, String chart, String pageToken, String regionCode,
                              String videoCategoryId, String maxResults, String key, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getVideos(part, chart, pageToken, regionCode, videoCategoryId, maxResults, key),
                responseChecker);
    }
}
