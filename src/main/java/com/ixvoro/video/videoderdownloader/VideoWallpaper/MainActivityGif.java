/*
 * Fetches the GIF URLs of one category from a web endpoint and shows them in a two-column grid,
 * while keeping an interstitial and a rewarded video ad loaded in the background. onCreate reads
 * the category and creates the wallpaper folder. It then sets up both ads, shows a progress dialog
 * and starts the request. A successful response fills gifUrls and builds the adapter through
 * showGifs. The reward callback raises the stored balance and calls showGifs again, so the grid is
 * rebuilt from the current gifUrls with the new balance. showMyIntersial and showRewardedVideo are
 * package-private, so other classes in this package can call them.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ixvoro.video.videoderdownloader.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * GIFs of the live category passed as the "category" extra, shown with Adapter_Gif. A watched
 * rewarded video adds points in "POINTS"/"point"; each set wallpaper takes them (DownloadTask).
 */
public class MainActivityGif extends AppCompatActivity {

    /** Points a watched rewarded video adds: one download's cost (DownloadTask takes 10). */
    static final int REWARD_POINTS = 10;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Empty until the first good response, so a reward earned before then rebuilds an empty grid.
     */
    ArrayList<String> gifUrls = new ArrayList<>();
    /**
     * Serves as both the query value and the JSON key of the returned array; it is null when the
     * intent has no such extra.
     */
    String category;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gif);
        category = getIntent().getStringExtra("category");
        setTitle(category);

        // DownloadTask writes DCIM/Wallpapers/abc.gif without creating the folder.
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Wallpapers");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.live_interstitial_id));
        // The first load starts before the listener is attached; from then on every close requests
        // the next ad.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a new one is loaded as soon as this
                // one closes.
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A rewarded ad is also single-use; loading the next one here keeps
                // showRewardedVideo ready for a later tap.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                SharedPreferences sharedPreferences = getSharedPreferences("POINTS", MODE_PRIVATE);
                // Read, add, write: a stored 20 becomes 30. A missing key counts as 0.
                int point = sharedPreferences.getInt("point", 0);
                sharedPreferences.edit().putInt("point", point + REWARD_POINTS).apply();
                Toast.makeText(MainActivityGif.this, "You earned " + REWARD_POINTS + " points", Toast.LENGTH_SHORT).show();
                // The adapter keeps the balance it was built with, so it is built again.
                showGifs();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }
        });
        loadRewardedVideoAd();

        recyclerView = findViewById(R.id.recyclerGif);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until one of the three response paths dismisses it: parsed, bad
        // JSON, or a network error.
        progressDialog.show();
        getGifs();
    }

    private void getGifs() {
        // The category is URL-encoded, so a name with spaces still forms a valid query.
        StringRequest request = new StringRequest("http://videos.example/App/wp-content/apis/live-wallpapers/?category=" + Uri.encode(category), response -> {
            try {
                // The response must be an object holding an array under the category's own name,
                // and each element must have a guid string; any missing key throws JSONException
                // and shows the network toast.
                JSONArray jsonArray = new JSONObject(response).getJSONArray(category);
                // The field gets a new list rather than being cleared, so entries from an earlier
                // response never mix in.
                gifUrls = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    gifUrls.add(jsonArray.getJSONObject(i).getString("guid"));
                }
                showGifs();
                progressDialog.dismiss();
            } catch (JSONException e) {
                Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }, error -> {
            Toast.makeText(this, "Network Error...", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        });

        // Each call makes a new queue. The policy allows one 60-second attempt with zero retries,
        // so a slow server gets one long try before the error toast.
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    private void showGifs() {
        // The balance is read fresh here on every rebuild, so the new adapter always starts from
        // the stored value.
        int points = getSharedPreferences("POINTS", MODE_PRIVATE).getInt("point", 0);
        recyclerView.setAdapter(new Adapter_Gif(MainActivityGif.this, gifUrls, points));
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.live_rewarded_id), new AdRequest.Builder().build());
    }

    /**
     * If no interstitial is ready, this requests one and shows nothing.
     */
    void showMyIntersial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // This call shows nothing; a later call can show the ad requested here once it has
            // loaded.
            requestNewInterstitial();
        }
    }

    /**
     * Shows the rewarded video if one has loaded; points come only from its reward callback.
     */
    void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            Toast.makeText(this, "No video available right now, please try again later", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
        }
    }
}
