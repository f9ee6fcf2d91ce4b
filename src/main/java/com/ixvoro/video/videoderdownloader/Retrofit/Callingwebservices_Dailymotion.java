/*
 * Lazily built singleton client for Dailymotion's player metadata endpoint; getmydailymodel queues
 * one request, and the answer reaches the ResponseChecker on the main thread.
 */
package com.ixvoro.video.videoderdownloader.Retrofit;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.DailyMotionModel.MainDailyModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Dailymotion player metadata of one video: its title, poster and streams per resolution.
 */
public class Callingwebservices_Dailymotion {

    /**
     * Ends in a slash, as Retrofit requires of a base URL, so relative endpoint paths are appended
     * to it.
     */
    private static final String BASE_URL = "https://www.dailymotion.com/";

    private static Callingwebservices_Dailymotion instance;

    private final DailymotionApi api;

    interface DailymotionApi {
        /**
         * The id fills the path: an id of x8abcd requests player/metadata/video/x8abcd.
         */
        @GET("player/metadata/video/{id}")
        Call<MainDailyModel> getMetadata(@Path("id") String id);
    }

    private Callingwebservices_Dailymotion() {
        api = MainThreadCalls.retrofit(BASE_URL).create(DailymotionApi.class);
    }

    /**
     * synchronized keeps two threads from both seeing null and building two clients.
     */
    public static synchronized Callingwebservices_Dailymotion getInstance() {
        if (instance == null) {
            instance = new Callingwebservices_Dailymotion();
        }
        return instance;
    }

    /** onSuccess gets a MainDailyModel. */
    public void getmydailymodel(Context context, String id, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getMetadata(id), responseChecker);
    }
}
