package com.ixvoro.video.videoderdownloader.Retrofit;

import android.content.Context;

import com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel.MainTrendingModel;
import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.MainTopDownloadModel;
import com.ixvoro.video.videoderdownloader.admodel.MainAdModel;
import com.ixvoro.video.videoderdownloader.sponsermodel.MainSponserModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's own video backend: the most downloaded videos, the trending posts, the house ad, and
 * the report of a download (which counts into the top list).
 */
public class Callingwebservices_TopDownload {

    /** Where the backend lives. */
    public static final String BASE_URL = "http://videos.example/";

    private static Callingwebservices_TopDownload instance;

    private final VideoApi api;

    interface VideoApi {
        @GET("api/top-downloads/")
        Call<MainTopDownloadModel> getTop(@Query("page") Integer page);

        @GET("api/trending/")
        Call<MainTrendingModel> getTrending(@Query("page") Integer page);

        @GET("api/latest-ads/")
        Call<MainAdModel> getAds();

        @GET("api/sponsors/")
        Call<MainSponserModel> getSponsors();

        @FormUrlEncoded
        @POST("api/post-download/")
        Call<ResponseBody> postDownload(@Field("thumbnail") String thumbnail,
                                        @Field("downloading_url") String downloadingUrl,
                                        @Field("title") String title,
                                        @Field("website") String website,
                                        @Field("video_url") String videoUrl);
    }

    private Callingwebservices_TopDownload() {
        api = MainThreadCalls.retrofit(BASE_URL).create(VideoApi.class);
    }

    public static synchronized Callingwebservices_TopDownload getInstance() {
        if (instance == null) {
            instance = new Callingwebservices_TopDownload();
        }
        return instance;
    }

    /** First page of the top list; onSuccess gets a MainTopDownloadModel. */
    public void getMyDownloadVideo(Context context, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getTop(null), responseChecker);
    }

    /** Page {@code page} (1-based) of the top list. */
    public void getMyDownloadVideo_more(Context context, int page, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getTop(page), responseChecker);
    }

    /** First page of the trending rows; onSuccess gets a MainTrendingModel. */
    public void getMyTrendingDownloadVideo(Context context, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getTrending(null), responseChecker);
    }

    /** Page {@code page} (1-based) of the trending rows. */
    public void getMyTrendingDownloadVideo_more(Context context, int page, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getTrending(page), responseChecker);
    }

    /** The house ads; onSuccess gets a MainAdModel. */
    public void getmyAdmodel(Context context, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getAds(), responseChecker);
    }

    /** The sponsors (SponsorActivity); onSuccess gets a MainSponserModel. */
    public void getMySponserModel(Context context, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.getSponsors(), responseChecker);
    }

    /** Reports a download; onSuccess gets the server's reply as an okhttp3.ResponseBody. */
    public void postMyDownloadVideo(Context context, String thumbnail, String downloadingUrl, String title,
                                    String website, String videoUrl, ResponseChecker responseChecker) {
        MainThreadCalls.enqueue(api.postDownload(thumbnail, downloadingUrl, title, website, videoUrl), responseChecker);
    }
}
