/*
 * Runs an in-app browser that loads a start page after a short delay, watches each navigation and
 * loaded resource for video files and for Dailymotion or Vimeo video ids, and offers them for
 * download. When CustomWebViewClient.onLoadResource finds an id, it shows the floating button and
 * calls getmydailymodel or getmyvimeimodel. Those fill the shared parallel videoUrls and
 * qualityLabels lists and open saveMyDialog, whose save button starts Download_S and
 * postMyDownloadVideo. Direct file URLs take a shorter path: downloadDialog starts Download. Both
 * tasks enqueue into DownloadManager and store the id in mDownloadReference, which the receiver
 * registered in onResume and removed in onPause checks before reporting status; interstitial ads
 * are gated by the TinyDB isAdsDisabled flag.
 */
package com.ixvoro.video.videoderdownloader.testingactivity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.Constant;
import com.ixvoro.video.videoderdownloader.DailyMotionModel.MainDailyModel;
import com.ixvoro.video.videoderdownloader.DailyMotionModel.Qualities;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._1080;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._144;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._240;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._380;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._480;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._720;
import com.ixvoro.video.videoderdownloader.DailymotionBuilder;
import com.ixvoro.video.videoderdownloader.FacebookBuilder;
import com.ixvoro.video.videoderdownloader.FileBuilder;
import com.ixvoro.video.videoderdownloader.FileDirector;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebChromeClient;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebView;
import com.ixvoro.video.videoderdownloader.GeneralFileBuilder;
import com.ixvoro.video.videoderdownloader.IconizedMenu;
import com.ixvoro.video.videoderdownloader.MainActivity;
import com.ixvoro.video.videoderdownloader.MyFile;
import com.ixvoro.video.videoderdownloader.MySavedFiles;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_Dailymotion;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_TopDownload;
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
import com.ixvoro.video.videoderdownloader.SponsorActivity;
import com.ixvoro.video.videoderdownloader.TinyDB;
import com.ixvoro.video.videoderdownloader.VimeoModel.Files;
import com.ixvoro.video.videoderdownloader.VimeoModel.MainVimeoModel;
import com.ixvoro.video.videoderdownloader.VimeoModel.Progressive;
import com.ixvoro.video.videoderdownloader.VimeoModel.Request;
import com.ixvoro.video.videoderdownloader.VimeoModel.Thumbs;
import com.ixvoro.video.videoderdownloader.VimeoModel.Video;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import im.delight.android.webview.AdvancedWebView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Implements the AdvancedWebView.Listener callbacks, but only onDownloadRequested has a body; page
 * tracking and video detection are done by CustomWebViewClient, which is installed as the WebView
 * client in onCreate.
 */
public class BrowseTestingTube extends AppCompatActivity implements AdvancedWebView.Listener{

    private LinearLayout adLayout;
    /**
     * Read only for the Constant.isAdsDisabled flag; onResume builds a new instance so a change
     * made in another screen is seen on return.
     */
    private TinyDB tinyDB;

    /**
     * These Vimeo model fields hold pieces of the latest Vimeo response, walked video to thumbs
     * and request to files to progressive in getmyvimeimodel; each new response overwrites them.
     */
    MainVimeoModel vimeoModel;
    MainDailyModel dailyModel;
    Video videomodel;
    Thumbs thumbsmodel;
    Request requestModel;
    Files filesModel;
    ArrayList<Progressive> progressiveArrayList;
    /**
     * Candidate download URLs for the most recently looked-up video, index-aligned with
     * qualityLabels; each metadata response clears and refills both lists together.
     */
    ArrayList<String> videoUrls;
    ArrayList<String> qualityLabels;
    /**
     * These two lists hold at most one entry each (title and poster of the latest lookup), read at
     * index 0 by saveMyDialog.
     */
    ArrayList<String> titleArrayList;
    ArrayList<String> posterArrayList;
    Qualities qualities;
    /**
     * Per-resolution Dailymotion entries from the latest response's Qualities object, read in
     * ascending order by getmydailymodel.
     */
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;
    ArrayList<_1080> daily_arrayList_1080;
    /**
     * Id of the most recently detected Dailymotion or Vimeo video; the floating button passes it
     * to the matching lookup. Empty until onLoadResource sees a video.
     */
    String fabVideoId = "";

    AdvancedWebView browser;
    private FloatingActionButton floatingActionButton;
    private VideoEnabledWebView videoEnabledWebView;
    private VideoEnabledWebChromeClient webChromeClient;

    /**
     * A new receiver is built on every onResume and unregistered in onPause, so one is registered
     * only while the activity is in the foreground.
     */
    BroadcastReceiver receiverDownloadComplete;
    private DownloadManager dm;
    /**
     * Id returned by the latest DownloadManager enqueue from either task; because it is
     * overwritten, status messages are reported only for the most recently started download.
     */
    long mDownloadReference;

    private InterstitialAd mInterstitialAd;
    /**
     * Shared by Download and Download_S: each onPreExecute replaces it, and onPostExecute
     * dismisses whatever instance the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set just before postMyDownloadVideo, which sends them; title also becomes the saved file
     * name in Download_S, and thumbnail is set only by the Dailymotion path.
     */
    String downloading_url, title, thumbnail, website;
    ProgressBar progressBar;
    RelativeLayout rlmain, BottomBar;

    /**
     * load_first_url keeps the first video-like resource URL seen since the last navigation (reset
     * in shouldOverrideUrlLoading); downloadingurl holds the URL picked from the quality spinner.
     */
    String load_first_url = "" , downloadingurl = "";

    private AdView adview;
    private int banner_ads[] = {
            R.drawable.ad_1,
            R.drawable.ad_2,
            R.drawable.ad_3,
            R.drawable.ad_4
    };
    /**
     * Start address loaded after the initial delay and again on the first back press.
     */
    String opensite = "";
    /**
     * Two-step back: while true, a back press reloads the start page and clears the flag; the next
     * press leaves the activity. onResume sets it true again.
     */
    private boolean bolBrowseClicked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature must happen before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        setContentView(R.layout.activity_browsebetube_lay);

        opensite = getIntent().getStringExtra("opensite");
        opensite = "http://extramovies.cc/";
        // Removes every pair of adjacent single quotes from the address before it is loaded.
        opensite = opensite.replaceAll("''", "");

        // The listener below requests a new ad as soon as loading fails, so a failed load is
        // retried right away.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                requestNewInterstitial();
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        tinyDB = new TinyDB(this);
        videoUrls = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        titleArrayList = new ArrayList<>();
        posterArrayList = new ArrayList<>();

        // This second InterstitialAd replaces the one built above, so the field now refers to this
        // instance; its close listener, which requests the next ad, is only attached when ads are
        // not disabled.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();
        if (!tinyDB.getBoolean(Constant.isAdsDisabled)){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    super.onAdClosed();
                }
            });
        }

        videoEnabledWebView = new VideoEnabledWebView(this);

        // The button starts hidden and is shown only by onLoadResource once a video id is found.
        floatingActionButton = (FloatingActionButton) findViewById(R.id.mainLayout).findViewById(R.id.fab);
        floatingActionButton.setVisibility(View.GONE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // onLoadResource sets video_url together with fabVideoId before showing the
                // button, so by the time it can be clicked the URL tells which service to query;
                // both checks are independent ifs.
                if (video_url.contains("dailymotion")) {
                    getmydailymodel(fabVideoId);
                }
                if (video_url.contains("vimeo")) {
                    getmyvimeimodel(fabVideoId);
                }
            }
        });

        rlmain = findViewById(R.id.rlmain);
        browser = findViewById(R.id.myWebview);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        progressBar = findViewById(R.id.progressBar);
        BottomBar = findViewById(R.id.Bottom);

        View nonVideoLayout;
        // Loading view handed to the fullscreen-capable chrome client together with the fullscreen
        // container and the normal content area.
        nonVideoLayout = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        ViewGroup webViewPlaceholder = (ViewGroup) findViewById(R.id.swipeRefreshLayout);

        webChromeClient = new VideoEnabledWebChromeClient(webViewPlaceholder, videoLayout, nonVideoLayout, browser) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Page progress from 0 to 100 drives the top bar: it stays visible below 100 and
                // hides at exactly 100; onPageStarted makes it visible again for the next page.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen hides the bottom bar, ORs in the fullscreen and
                // keep-screen-on window flags and dims system bars; leaving clears those two flags
                // with AND-NOT, leaving every other window flag untouched.
                if (fullscreen) {
                    BottomBar.setVisibility(View.INVISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                } else {
                    BottomBar.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });

        browser.setWebChromeClient(webChromeClient);
        browser.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        // Only the last setUserAgentString call stays in effect, so pages receive the mobile
        // Android agent string.
        browser.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1; Nexus 5 Build/LMY47I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.0.0 Mobile Safari/537.36; DailymotionEmbedSDK 1.0");
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.getSettings().setUseWideViewPort(true);
        // Exposes this activity to page script as the FBDownloader object; from API 17 only
        // methods marked @JavascriptInterface, here processVideo, are callable from JavaScript.
        browser.addJavascriptInterface(this, "FBDownloader");

        browser.setWebViewClient(new CustomWebViewClient());

        // When offline nothing is loaded and nothing retries later; the user must pull to refresh
        // once connected.
        if (!isOnline()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            // The first load happens 5000 ms later, with the refresh spinner showing during the
            // wait.
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        browser.loadUrl(opensite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 5000);
        }

        // Pull to refresh waits 5000 ms, checks connectivity at the end of that wait, and reloads
        // the current page URL; the spinner is stopped in either case.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline()) {
                            Toast.makeText(BrowseTestingTube.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                browser.loadUrl(browser.getUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 5000);
            }
        });
    }

    /**
     * Builds a fresh request each call and loads it only when ads are not disabled; a new TinyDB
     * is read every time, so the flag's current value decides.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (!new TinyDB(this).getBoolean(Constant.isAdsDisabled)) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        if (url.contains(".3g2") ||
                url.contains(".3gp") ||
                url.contains(".3gpp") ||
                url.contains(".asf") ||
                url.contains(".dat") ||
                url.contains(".divx") ||
                url.contains(".dv") ||
                url.contains(".f4v") ||
                url.contains(".m4v") ||
                url.contains(".mod") ||
                url.contains(".mov") ||
                url.contains(".m4p") ||
                url.contains(".mkv") ||
                url.contains(".mpe") ||
                url.contains(".mpeg") ||
                url.contains(".mp4") ||
                url.contains(".flv") ||
                url.contains(".avi") ||
                url.contains(".mpeg4") ||
                url.contains(".wmv") ||
                url.contains(".mpg") ||
                url.contains(".webm") ||
                url.contains(".vob")) {
            downloadDialog(url);
        }
    }

    @Override
    public void onResume() {
        // Recreated so that an ads flag changed in another screen is read fresh.
        tinyDB = new TinyDB(this);

        if (!tinyDB.getBoolean(Constant.isAdsDisabled)){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                browser.onPause();
        }

        // Listens for DownloadManager completion broadcasts and reports only on the download whose
        // id is in mDownloadReference.
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 when the broadcast carries no download id.
                long myDownloadReference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mDownloadReference == myDownloadReference) {

                    // Queries DownloadManager for just this id; moveToFirst puts the cursor on its
                    // single row before the columns are read.
                    DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                    myDownloadQuery.setFilterById(myDownloadReference);
                    Cursor myCursor = dm
                            .query(myDownloadQuery);
                    myCursor.moveToFirst();
                    // status
                    int myStatus = myCursor
                            .getInt(myCursor
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int myReason = myCursor
                            .getInt(myCursor
                                    .getColumnIndex(DownloadManager.COLUMN_REASON));
                    // Description
                    int myDescription = myCursor
                            .getInt(myCursor
                                    .getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                    // TITLE
                    int myTitle = myCursor
                            .getInt(myCursor
                                    .getColumnIndex(DownloadManager.COLUMN_TITLE));
                    myCursor.close();
                    // Only failure, pending and success produce a message; paused and running are
                    // ignored, and a failure shows the numeric reason code appended to the text.
                    switch (myStatus) {
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(BrowseTestingTube.this,
                                    "Downloading_Failed" +
                                            myReason, Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Toast.makeText(BrowseTestingTube.this, "Downloading file...please wait", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(BrowseTestingTube.this, "Downloading Successfully Completed", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        };

        registerReceiver(receiverDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Re-arms the two-step back behaviour each time the screen returns to the foreground.
        bolBrowseClicked = true;
        rlmain.bringToFront();

        // Raises the container and then the WebView above sibling views, in that order.
        browser.bringToFront();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            browser.onResume();

        super.onResume();
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null); a network
     * that is still connecting already counts as online.
     */
    private boolean isOnline() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // First press after a resume reloads the start page after 5000 ms instead of leaving; any
        // later press goes to the default back handling.
        if (bolBrowseClicked) {
            bolBrowseClicked = false;
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        browser.loadUrl(opensite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 5000);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns silently for null or empty input. The positive button is labelled Cancel and the
     * negative one Download, so each label matches what its listener does.
     */
    public void downloadDialog(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Download Video");
        b.setMessage("Would you like to download this Video?");
        b.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        b.setNegativeButton("Download", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(BrowseTestingTube.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                } else if (!url.isEmpty()) {
                    // The download task starts first; a loaded interstitial is then shown over it,
                    // otherwise a new ad is requested so one may be ready next time.
                    new Download().execute(url);

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                    }
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = b.create();
        alertDialog.show();
    }

    @Override
    public void onPause() {
        // The receiver is unregistered inside a try because unregisterReceiver throws when the
        // receiver is not registered.
        super.onPause();

        try {
            unregisterReceiver(receiverDownloadComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls WebView.onPause on the browser through reflection; any of the four reflection
            // exceptions is caught and ignored, so pausing never stops onPause.
            Class
                    .forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(browser, (Object[]) null);
        } catch (ClassNotFoundException cnfe) {

        } catch (NoSuchMethodException nsme) {

        } catch (InvocationTargetException ite) {

        } catch (IllegalAccessException iae) {

        }
    }

    /**
     * Set by page script through processVideo; Download falls back to it when the builder's file
     * has no URL, and both tasks clear it after enqueuing.
     */
    private String currentVideoUrl;

    @JavascriptInterface
    public void processVideo(String videoUrl, String videoTag) {
        try {
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            } else if (!videoUrl.isEmpty()) {
                currentVideoUrl = videoUrl;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Download Failed: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether the pattern occurs anywhere in the URL; for example
     * "player/metadata/video/([a-zA-Z0-9]{7})" finds a match in
     * ".../player/metadata/video/x7abc12?x=1". The pattern is compiled again on every call.
     */
    protected boolean matchDMPattern(String regex, String url, int group) {
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * Each pattern captures a seven-character alphanumeric id in group 1; for "/video/x7abc12"
     * that group is "x7abc12".
     */
    String videoPattern = "/video/([a-zA-Z0-9]{7})";
    String embedVideoPattern = "/embed/video/([a-zA-Z0-9]{7})";
    String metadataVideoPattern = "/player/metadata/video/([a-zA-Z0-9]{7})";

    /**
     * Returns the requested group of the first match, or an empty string when nothing matches or
     * when the regex or group index throws; a miss is logged with the pattern and the URL.
     */
    protected String matchGroup(String regex, String url, int group) {
        try {
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
            java.util.regex.Matcher matcher = pattern.matcher(url);
            boolean matchFound = matcher.find();
            if (matchFound) {
                return matcher.group(group);
            } else {
                android.util.Log.e("MatchGroup", "failed to find pattern \"" + regex + "\" inside of \"" + url + "\"");
                Exception ex = new Exception("failed to find pattern \"" + regex + "\"");
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button returns to MainActivity with CLEAR_TOP, so an existing MainActivity in
        // the task is brought forward and the activities above it are finished; the item is still
        // passed on to super.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These four listener callbacks have empty bodies; page events are handled in
     * CustomWebViewClient instead.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Dispatches clicks by view id; ids not listed fall through and do nothing.
     */
    public void handle_clicks(View view) {
        switch (view.getId()) {
            case R.id.nav__more_menu:

                // Anchors the popup menu to the same more-menu icon.
                ImageView imgMenuPopUp = (ImageView) findViewById(R.id.nav__more_menu);
                doPopup(imgMenuPopUp);
                break;

            case R.id.nav_home:
                Intent i = new Intent(this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;

            case R.id.nav_downloads:
                startActivity(new Intent(getBaseContext(), MySavedFiles.class));
                break;

            case R.id.nav_sponsors:
                startActivity(new Intent(getBaseContext(), SponsorActivity.class));
                break;

            // Shares the store link as plain text through a chooser; any failure to start it is
            // caught and only logged.
            case R.id.nav_share_app:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videodownloader");
                    startActivity(Intent.createChooser(intent, "Share this app via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Opens the store page with ACTION_VIEW; unlike sharing, this call is not wrapped in a
            // try.
            case R.id.nav_rate_us:
                Intent intentRate = new Intent(Intent.ACTION_VIEW);
                intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.videodownloader"));
                startActivity(intentRate);
                break;

            case R.id.nav_privacy://toolbar_privacy
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://privacy-policy.example/privacy-policy.html"));
                startActivity(intent);
                break;
        }
    }

    /**
     * The click listener is attached before the menu is inflated and shown. It returns false for
     * every item, and ids it does not list are ignored.
     */
    private void doPopup(ImageView imgMenu) {
        final IconizedMenu popup = new IconizedMenu(this, imgMenu);
        popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_clear_history:
                        try {
                            // Passing true clears the disk cache too, not only memory; the
                            // back/forward history is then dropped.
                            browser.clearCache(true);
                            browser.clearHistory();
                            Toast.makeText(BrowseTestingTube.this, "History Cleared", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.nav_share_app:
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videodownloader");
                            startActivity(Intent.createChooser(intent, "Share this app via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.nav_rate_us:
                        Intent intentRate = new Intent(Intent.ACTION_VIEW);
                        intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.videodownloader"));
                        startActivity(intentRate);
                        break;

                    case R.id.nav_sponsors:
                        startActivity(new Intent(getBaseContext(), SponsorActivity.class));
                        break;

                    case R.id.nav_privacy://toolbar_privacy
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://privacy-policy.example/privacy-policy.html"));
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Starts an asynchronous metadata request; the result arrives in onSuccess, which casts the
     * response to MainVimeoModel, so the service client must return that type.
     */
    public void getmyvimeimodel(String videoId) {

        Callingwebservices.getInstance().getmyvimeimodel(getApplicationContext(),
                videoId,
                new ResponseChecker() {
                    @Override
                    public void onSuccess(Object response) {

                        vimeoModel = (MainVimeoModel) response;

                        videomodel = vimeoModel.getVideo();
                        thumbsmodel = videomodel.getThumbs();
                        requestModel = vimeoModel.getRequest();
                        filesModel = requestModel.getFiles();
                        progressiveArrayList = filesModel.getProgressive();
                        Log.i("size", "prog " + progressiveArrayList.size());

                        // videoUrls and qualityLabels are kept parallel: index i of
                        // the quality list labels the URL at index i. saveMyDialog relies on this
                        // when it maps the spinner position to a URL. The title and poster lists
                        // hold exactly one entry, at index 0.
                        videoUrls.clear();
                        qualityLabels.clear();
                        titleArrayList.clear();
                        posterArrayList.clear();

                        titleArrayList.add(videomodel.getTitle());
                        posterArrayList.add(thumbsmodel.getBase());

                        // Keeps only progressive entries whose URL contains ".mp4", preserving
                        // response order; for example entries labelled 360p and 720p with mp4 URLs
                        // give labels [360p, 720p] and the two URLs at the same indexes.
                        for (int i = 0; i < progressiveArrayList.size(); i++) {
                            if (progressiveArrayList.get(i).getUrl().contains(".mp4")) {
                                qualityLabels.add(progressiveArrayList.get(i).getQuality());
                                videoUrls.add(progressiveArrayList.get(i).getUrl());
                                Log.i("add", "add " + progressiveArrayList.get(i).getUrl());
                            }
                        }

                        // Opens the quality dialog only when at least one mp4 was found, passing
                        // the last URL as the dialog's fallback; exceptions while building the
                        // dialog are logged.
                        if (!(videoUrls.size() == 0)) {
                            try {
                                saveMyDialog(videoUrls.get(videoUrls.size() - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Log.i("size", "stri " + videoUrls.size());

                    }

                    @Override
                    public void onFail(Object error) {
                        Toast.makeText(getApplicationContext(),
                                "Something is Wrong.. Check you Connection",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as the Vimeo lookup, but the response is cast to MainDailyModel and URLs are
     * gathered from per-resolution buckets.
     */
    public void getmydailymodel(String videoId) {
        Callingwebservices_Dailymotion.getInstance().getmydailymodel(getApplicationContext(),
                videoId,
                new ResponseChecker() {
                    @Override
                    public void onSuccess(Object response) {

                        dailyModel = (MainDailyModel) response;

                        videoUrls.clear();
                        qualityLabels.clear();
                        titleArrayList.clear();
                        posterArrayList.clear();

                        titleArrayList.add(dailyModel.getTitle());
                        posterArrayList.add(dailyModel.getPosterUrl());

                        // Only this path sets thumbnail, which postMyDownloadVideo later sends.
                        thumbnail = dailyModel.getPosterUrl();
                        qualities = dailyModel.getQualities();

                        // The buckets are appended from lowest to highest, 144p through 1080p, so
                        // the last element is the highest quality present. A missing bucket is
                        // empty. If an entry throws, the remaining buckets are skipped and the
                        // entries already added are kept.
                        try {
                            daily_arrayList_144 = qualities.get144();
                            for (int i = 0; i < daily_arrayList_144.size(); i++) {
                                if (daily_arrayList_144.get(i).getUrl().contains(".mp4")) {
                                    // The label is fixed per bucket, so two mp4 entries in one
                                    // bucket give two entries with the same label.
                                    qualityLabels.add("144p");
                                    videoUrls.add(daily_arrayList_144.get(i).getUrl());
                                }
                            }

                            Log.i("dailysize ", "144 " + videoUrls.size());
                            daily_arrayList_240 = qualities.get240();
                            for (int i = 0; i < daily_arrayList_240.size(); i++) {
                                if (daily_arrayList_240.get(i).getUrl().contains(".mp4")) {
                                    qualityLabels.add("240p");
                                    videoUrls.add(daily_arrayList_240.get(i).getUrl());
                                }
                            }

                            Log.i("dailysize ", "240 " + videoUrls.size());
                            daily_arrayList_380 = qualities.get380();
                            for (int i = 0; i < daily_arrayList_380.size(); i++) {
                                if (daily_arrayList_380.get(i).getUrl().contains(".mp4")) {
                                    qualityLabels.add("380p");
                                    videoUrls.add(daily_arrayList_380.get(i).getUrl());
                                }
                            }

                            Log.i("dailysize ", "380 " + videoUrls.size());
                            daily_arrayList_480 = qualities.get480();
                            for (int i = 0; i < daily_arrayList_480.size(); i++) {
                                if (daily_arrayList_480.get(i).getUrl().contains(".mp4")) {
                                    qualityLabels.add("480p");
                                    videoUrls.add(daily_arrayList_480.get(i).getUrl());
                                }
                            }

                            Log.i("dailysize ", "480 " + videoUrls.size());
                            daily_arrayList_720 = qualities.get720();
                            for (int i = 0; i < daily_arrayList_720.size(); i++) {
                                if (daily_arrayList_720.get(i).getUrl().contains(".mp4")) {
                                    qualityLabels.add("720p");
                                    videoUrls.add(daily_arrayList_720.get(i).getUrl());
                                }
                            }

                            Log.i("dailysize ", "720 " + videoUrls.size());
                            daily_arrayList_1080 = qualities.get1080();
                            for (int i = 0; i < daily_arrayList_1080.size(); i++) {
                                if (daily_arrayList_1080.get(i).getUrl().contains(".mp4")) {
                                    qualityLabels.add("1080p");
                                    videoUrls.add(daily_arrayList_1080.get(i).getUrl());
                                }
                            }
                            Log.i("dailysize ", "1080 " + videoUrls.size());
                        } catch (Exception e) {
                            Log.i("dailysize ", "exception " + videoUrls.size());
                            e.printStackTrace();
                        }

                        // Exceptions from opening the dialog are swallowed here without logging.
                        if (!(videoUrls.size() == 0)) {
                            try {
                                saveMyDialog(videoUrls.get(videoUrls.size() - 1));
                            } catch (Exception e) {
                            }
                        }
                        Log.i("size", "stri " + videoUrls.size());
                    }

                    @Override
                    public void onFail(Object error) {

                        Toast.makeText(getApplicationContext(),
                                "Something is Wrong.. Check you Connection",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Needs titleArrayList and posterArrayList to hold an entry at index 0, as both lookups
     * ensure; the url parameter is used only when the spinner's pick is empty.
     */
    public void saveMyDialog(final String url) {
        downloadingurl = "";
        // The dialog keeps copies of its video's lists: a later lookup clears and refills the
        // shared ones.
        final ArrayList<String> urls = new ArrayList<>(videoUrls);
        final String videoTitle = titleArrayList.get(0);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.img_thumb);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.img_cancel);
        ImageView saveButton = (ImageView) dialog.findViewById(R.id.img_save);
        TextView titleView = (TextView) dialog.findViewById(R.id.text_title);
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);

        // Glide loads the poster asynchronously into the dialog's thumbnail view.
        Glide.with(this).load(posterArrayList.get(0)).asBitmap().into(imageView);

        titleView.setText(titleArrayList.get(0));

        // The adapter gets its own copy of the labels, so later changes to qualityLabels leave an
        // open dialog unchanged.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BrowseTestingTube.this, android.R.layout.simple_spinner_item, new ArrayList<>(qualityLabels));
        spinner.setPrompt("Select Quality");
        dataAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.setAdapter(dataAdapter);
        Log.i("downurl", "downloading url " + downloadingurl);
        dialog.show();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner adapter is built on a copy of qualityLabels, so this position
                // indexes the dialog's copy of the parallel videoUrls.
                int position = spinner.getSelectedItemPosition();

                // The callers open this dialog only with at least one URL, so the spinner has
                // items and selects position 0 by default, which is always in range.
                downloadingurl = urls.get(position);
                // Branch order: an empty fallback URL shows an error even when a spinner URL
                // exists; otherwise a non-empty picked URL is downloaded, and the fallback URL is
                // used only when the picked one is empty.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(BrowseTestingTube.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                } else if (!downloadingurl.isEmpty()) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    downloading_url = url;
                    title = videoTitle;
                    // The same website string is reported for both Dailymotion and Vimeo videos.
                    website = "http://www.dailymotion.com/pk";
                    new Download_S().execute(downloadingurl);
                    // The report is sent right after the task starts, before the download is known
                    // to succeed.
                    postMyDownloadVideo();
                } else if (!url.isEmpty()) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    downloading_url = url;
                    title = videoTitle;
                    website = "http://www.dailymotion.com/pk";
                    new Download_S().execute(url);
                    postMyDownloadVideo();
                }
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends thumbnail, downloading_url, title, website and video_url as they stand when called;
     * saveMyDialog sets most of these just before. On success the server's reply body is read as
     * text and shown in a message.
     */
    public void postMyDownloadVideo() {

        Callingwebservices_TopDownload.getInstance().postMyDownloadVideo(getApplicationContext(),
                thumbnail,
                downloading_url,
                title,
                website,
                video_url,
                new ResponseChecker() {
                    @Override
                    public void onSuccess(Object response) {
                        ResponseBody body = (ResponseBody) response;
                        try {
                            Toast.makeText(getApplicationContext(), "" + body.string(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        Toast.makeText(getApplicationContext(), "Could not connect to database", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles URLs from downloadDialog: links containing "dailymotion" use DailymotionBuilder, all
     * others GeneralFileBuilder.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BrowseTestingTube.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            // Clears the WebView's cache, including disk, before each download.
            browser.clearCache(true);

            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... params) {
            String link = params[0];
            FileBuilder builder;
            Log.d("URL", link);
            if (link.contains("dailymotion")) {
                Log.d("URL", "dailymotion");
                builder = new DailymotionBuilder(link);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(link);
            }
            // FileDirector is built with the builder and the instance discarded; the file is then
            // read from the builder, and a null result means no supported file.
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile myFile) {
            try {
                // A null file shows an error, dismisses the progress dialog and returns early,
                // skipping the later dismiss and super call.
                if (myFile == null) {
                    Toast.makeText(BrowseTestingTube.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                } else {
                    Toast.makeText(BrowseTestingTube.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                    String url = null;
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // When the builder gives no URL, the one last reported by page script through
                    // processVideo is used instead.
                    if (myFile.getUrl() == null)
                        url = currentVideoUrl;
                    else
                        url = myFile.getUrl();
                    // Strips every backslash and space, so for example a\/b c.mp4 becomes a/bc.mp4
                    // before parsing.
                    url = url.replace("\\", "");
                    url = url.replace(" ", "");
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    // The MIME type is always video/mp4, whatever the actual file format.
                    request.setMimeType("video/mp4");
                    request.setDescription("File is Downloading by Downloader");
                    request.setDestinationInExternalPublicDir(
                            "UltraVideoDownloaderPro",
                            myFile.getName());
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.allowScanningByMediaScanner();
                    // The returned id is stored so the completion receiver reports only this
                    // download.
                    mDownloadReference = dm.enqueue(request);
                    currentVideoUrl = "";
                }
            } catch (Exception e) {
                // Any failure while building or enqueuing the request is logged; the progress
                // dialog is still dismissed below.
                e.printStackTrace();
            }
            progressDialog.dismiss();

            super.onPostExecute(myFile);
        }
    }

    /**
     * Handles the URL chosen in the quality dialog; links containing "facebook" use
     * FacebookBuilder, all others GeneralFileBuilder.
     */
    private class Download_S extends AsyncTask<String, Void, MyFile> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BrowseTestingTube.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... params) {
            String link = params[0];
            FileBuilder builder;
            Log.d("URL", link);
            if (link.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(link);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(link);
            }
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile myFile) {
            try {
                if (myFile == null) {
                    Toast.makeText(BrowseTestingTube.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                } else {
                    Toast.makeText(BrowseTestingTube.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                    String url = null;
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // Uses only the builder's URL, with no fallback to currentVideoUrl and no
                    // character stripping.
                    url = myFile.getUrl();
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    request.setDescription("File is Downloading by Downloader");
                    // The download is named after the video title the dialog's save set, with slashes
                    // made underscores and an mp4 extension, otherwise after the builder's file name.
                    // Unlike Download, no MIME type is set here.
                    String fileName = title;
                    try {
                        // Fall back to the file's own name when there is no title
                        if (fileName == null || fileName.isEmpty()) {
                            fileName = myFile.getName();
                        } else {
                            // For example a title "Cats/Dogs" gives the file name "Cats_Dogs.mp4".
                            fileName = fileName.replace('/', '_') + ".mp4";
                        }
                    } catch (Exception e) {
                        fileName = myFile.getName();
                        e.printStackTrace();
                    }
                    request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", fileName);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.allowScanningByMediaScanner();
                    mDownloadReference = dm.enqueue(request);
                    currentVideoUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            super.onPostExecute(myFile);
        }
    }

    /**
     * Page URL rebuilt from the detected video id; the floating button checks it to pick the
     * service, and postMyDownloadVideo sends it.
     */
    String video_url;

    /**
     * Blocks some navigations by substring, offers downloads for video-like links, and inspects
     * every loaded resource for Dailymotion and Vimeo ids and for embedded inline videos.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("urlOverrideUrlLoading", url);
            // Each navigation resets load_first_url so onLoadResource can record the first video
            // resource of the new page.
            load_first_url = "";
            if (url.contains("data:text/html") || url.contains("blw4-1") || url.contains("xfinity.com")) {
                return true;
            } else {
                load_first_url = "";

                if (url.contains(".3g2") ||
                        url.contains(".3gp") ||
                        url.contains(".3gpp") ||
                        url.contains(".asf") ||
                        url.contains(".dat") ||
                        url.contains(".divx") ||
                        url.contains(".dv") ||
                        url.contains(".f4v") ||
                        url.contains(".m4v") ||
                        url.contains(".mod") ||
                        url.contains(".mov") ||
                        url.contains(".m4p") ||
                        url.contains(".mkv") ||
                        url.contains(".mpe") ||
                        url.contains(".mpeg") ||
                        url.contains(".mp4") ||
                        url.contains(".flv") ||
                        url.contains(".avi") ||
                        url.contains(".mpeg4") ||
                        url.contains(".wmv") ||
                        url.contains(".mpg") ||
                        url.contains(".webm") ||
                        url.contains(".vob")) {
                    downloadDialog(url);
                }
                // Returns false even for a video URL, so the WebView still navigates while the
                // download dialog is showing.
                return false;
            }

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i("urlOverrideUrlLoading", request.getUrl().toString());
            String url = request.getUrl().toString();
            // Same decision as the string overload, with one more blocked substring.
            if (url.contains("data:text/html") || url.contains("blw4-1") || url.contains("daraz") || url.contains("xfinity.com")) {
                return true;
            } else {
                load_first_url = "";

                if (url.contains(".3g2") ||
                        url.contains(".3gp") ||
                        url.contains(".3gpp") ||
                        url.contains(".asf") ||
                        url.contains(".dat") ||
                        url.contains(".divx") ||
                        url.contains(".dv") ||
                        url.contains(".f4v") ||
                        url.contains(".m4v") ||
                        url.contains(".mod") ||
                        url.contains(".mov") ||
                        url.contains(".m4p") ||
                        url.contains(".mkv") ||
                        url.contains(".mpe") ||
                        url.contains(".mpeg") ||
                        url.contains(".mp4") ||
                        url.contains(".flv") ||
                        url.contains(".avi") ||
                        url.contains(".mpeg4") ||
                        url.contains(".wmv") ||
                        url.contains(".mpg") ||
                        url.contains(".webm") ||
                        url.contains(".vob")) {
                    downloadDialog(url);
                }
                return false;
            }

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            Log.i("urlPageCommit", url);
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("urlPageStarted", url);
            // Shows the bar at the start of every page; the chrome client hides it again when
            // progress reaches 100.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("urlPageFinished", url);
        }


        @Override
        public void onLoadResource(WebView view, String url) {

            Log.i("urlLoadResource", url);
            // Splits on '/' or '?', so for example .../embed/video/x7abc12?autoplay=1 gives the
            // segments "embed", "video", "x7abc12", "autoplay=1", and the id is the segment after
            // "video".
            if(url.contains("www.dailymotion.com/embed/video")){
                String [] segments = url.split("[/?]");
                for(int i =0;i<segments.length;i++)
                {
                    if(segments[i].equals("video")){
                        video_url = "http://www.dailymotion.com/video/"+segments[i+1];
                        // fabVideoId keeps the last id seen, so a later button click fetches the
                        // same video's metadata again.
                        fabVideoId = segments[i+1];
                        // Every matching resource load starts a new lookup, and each successful
                        // lookup opens another quality dialog.
                        getmydailymodel(segments[i+1]);
                        // Setting i to the length ends the loop after the first "video" segment.
                        i = segments.length;
                        // Enables the floating button, tints it red and makes it visible.
                        floatingActionButton.setEnabled(true);
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                        floatingActionButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Every resource load matching this stream substring opens the download dialog
            // directly with that URL.
            if(url.contains("openload.co/stream")){
                downloadDialog(url);
            }

            // Metadata requests carry the same id layout as embed URLs and are parsed the same
            // way, again starting a lookup for each match.
            if(url.contains("www.dailymotion.com/player/metadata/video/")){
                String [] segments = url.split("[/?]");
                for(int i =0;i<segments.length;i++)
                {
                    if(segments[i].equals("video")){
                        fabVideoId = segments[i+1];
                        getmydailymodel(segments[i+1]);
                        video_url = "http://www.dailymotion.com/video/"+segments[i+1];
                        i = segments.length;
                        floatingActionButton.setEnabled(true);
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                        floatingActionButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Only Vimeo player URLs that also contain "config" are parsed; for example
            // .../video/123456/config?x=1 split on '/' gives "video", "123456", "config?x=1", so
            // the id is 123456.
            if(url.contains("player.vimeo.com/video/")){
                if(url.contains("config")){
                    String [] segments = url.split("/");
                    for(int i =0;i<segments.length;i++)
                    {
                        if(segments[i].equals("video")){
                            fabVideoId = segments[i+1];
                            getmyvimeimodel(segments[i+1]);
                            video_url = "https://vimeo.com/"+segments[i+1];
                            i = segments.length;
                            floatingActionButton.setEnabled(true);
                            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                            floatingActionButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if ((url.contains("https://dailymotion.com/embed/video") && !url.contains("?")) ||
                    matchDMPattern("player/metadata/video/([a-zA-Z0-9]{7})", url, 0) ||
                    url.contains(".3g2") ||
                    url.contains(".3gp") ||
                    url.contains(".3gpp") ||
                    url.contains(".asf") ||
                    url.contains(".dat") ||
                    url.contains(".divx") ||
                    url.contains(".dv") ||
                    url.contains(".f4v") ||
                    url.contains(".m4v") ||
                    url.contains(".mod") ||
                    url.contains(".mov") ||
                    url.contains(".m4p") ||
                    url.contains(".mkv") ||
                    url.contains(".mpe") ||
                    url.contains(".mpeg") ||
                    url.contains(".mp4") ||
                    url.contains(".flv") ||
                    url.contains(".avi") ||
                    url.contains(".mpeg4") ||
                    url.contains(".wmv") ||
                    url.contains(".mpg") ||
                    url.contains(".webm") ||
                    url.contains(".vob")) {
                Log.i("videourl", url);
                try {
                    // Keeps only the first video-like resource since the last navigation; later
                    // ones are logged but not stored.
                    if (load_first_url.isEmpty()) {
                        load_first_url = url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * Use this for facebook or general
             **/
            String js = "javascript:(function prepareVideo() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "console.log(i);" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +
                    "}}})()";
            browser.loadUrl(js);
            browser.loadUrl("javascript:( window.onload=prepareVideo;)()");
        }


        /**
         * Page load and HTTP errors go to the default handling; nothing is shown to the user.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

    }
}
