/*
 * Lazily built singleton client for the Vimeo player config endpoint; getmyvimeimodel queues one
 * request, and the answer reaches the ResponseChecker on the main thread.
 */
package com.ixvoro.video.videoderdownloader.Retrofit;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.VimeoModel.MainVimeoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Vimeo player config of one video: its title, thumbnail and progressive files.
 */
public class Callingwebservices {

    private static final String BASE_URL = "https://player.vimeo.com/";

    private static Callingwebservices instance;

    private final VimeoApi api;

    interface VimeoApi {
        /**
         * The id fills the path: an id of 12345 requests video/12345/config relative to BASE_URL.
         */
        @GET("video/{id}/config")
        Call<MainVimeoModel> getConfig(@Path("id") String id);
    }

    private Callingwebservices() {
        api = MainThreadCalls.retrofit(BASE_URL).create(VimeoApi.class);
    }

    /**
     * synchronized keeps two threads from both seeing null and building two clients.
     */
    public static synchronized Callingwebservices getInstance() {
        if (instance == null) {
            instance = new Callingwebservices();
        }
        return instance;
    }

    /** onSuccess gets a MainVimeoModel. */
    public void getmyvimeimodel(Context context, String id, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getConfig(id), responseChecker);
    }
}
