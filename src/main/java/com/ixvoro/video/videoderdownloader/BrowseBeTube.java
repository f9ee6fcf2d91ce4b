/*
 * Hosts a web view on the site passed in the launching intent and watches what it loads to spot
 * Dailymotion and Vimeo videos. When onLoadResource sees a Dailymotion embed or metadata URL, or a
 * Vimeo config URL, it records the video id, shows a red floating button and starts a Retrofit
 * lookup. The lookup clears and refills the shared title, poster, quality and URL lists, then
 * opens the quality dialog. A save in that dialog starts Download_S and reports the download,
 * while page script reaches processVideo through the FBDownloader bridge, then the confirm dialog
 * and Download. Both tasks run a FileBuilder through FileDirector and enqueue the result with
 * DownloadManager, and the receiver registered in onResume toasts the status of the last enqueued
 * id. Interstitial ads load and show around downloads unless the TinyDB flag disables them, and
 * currentVideoUrl and Constant.previousurl carry state between the web view hooks and the download
 * tasks.
 */
package com.ixvoro.video.videoderdownloader;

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

import com.ixvoro.video.videoderdownloader.DailyMotionModel.MainDailyModel;
import com.ixvoro.video.videoderdownloader.DailyMotionModel.Qualities;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._1080;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._144;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._240;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._380;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._480;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._720;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebChromeClient;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebView;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_Dailymotion;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_TopDownload;
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * The AdvancedWebView listener methods at the end of the class have empty bodies; page events are
 * handled by CustomWebViewClient and the video-enabled chrome client set in onCreate.
 */
public class BrowseBeTube extends AppCompatActivity implements im.delight.android.webview.AdvancedWebView.Listener {


    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Id returned by the most recent DownloadManager.enqueue from either download task; the
     * completion receiver compares each broadcast's id with it, so a new enqueue replaces the
     * download whose status gets a toast.
     */
    long mDownloadReference;
    /**
     * Start page from the launching intent, loaded five seconds after onCreate and again on the
     * first back press after each resume.
     */
    String opensite = "";
    RelativeLayout rlmain, BottomBar;
    AdvancedWebView browser;
    /**
     * video_url and fabVideoId are set only in onLoadResource, and only just before the floating
     * button becomes visible, so a click always finds them set.
     */
    String fabVideoId="", thumbnail, title, downloading_url, website, downloadingurl="", video_url;

    VideoEnabledWebView videoEnabledWebView;

    /**
     * Best-guess download URL, set by the four CustomWebViewClient URL hooks and by processVideo.
     * Download uses it when its builder returns a file with no URL, and both tasks set it back to
     * "" after enqueueing.
     */
    private String currentVideoUrl;

    /**
     * Per-quality Dailymotion lists from the last successful lookup; getmydailymodel walks them
     * from 144 up to 1080.
     */
    ArrayList<_1080> daily_arrayList_1080;
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;


    /**
     * Progressive stream entries from the last Vimeo lookup; only entries whose URL contains
     * ".mp4" are copied into videoUrls.
     */
    ArrayList<Progressive> progressiveArrayList;
    /**
     * videoUrls and qualityLabels are parallel, so entry i of each describes the same stream;
     * titleArrayList and posterArrayList hold one element after a lookup, and saveMyDialog reads
     * index 0 of both.
     */
    ArrayList<String> videoUrls, posterArrayList, titleArrayList, qualityLabels;
    ProgressBar progressBar;
    /**
     * Group 0 includes the "/video/" prefix, so for ".../video/x7abcde?x=1" matchGroup with group
     * 0 returns "/video/x7abcde", which is the form stored in Constant.previousurl.
     */
    String videoPattern = "/video/([a-zA-Z0-9]{7})";
    /**
     * Any text this matches also contains a "/video/xxxxxxx" match, so videoPattern matches whenever
     * embedVideoPattern does.
     */
    String embedVideoPattern = "/embed/video/([a-zA-Z0-9]{7})";
    /**
     * Seven-character id after the player metadata path, in group 1; onLoadResource writes the
     * same expression inline without the leading slash.
     */
    String metadataVideoPattern = "/player/metadata/video/([a-zA-Z0-9]{7})";


    /**
     * Shared by Download and Download_S: each onPreExecute assigns a new dialog, and onPostExecute
     * dismisses whatever the field holds at that moment.
     */
    private ProgressDialog progressDialog;

    private InterstitialAd mInterstitialAd;

    /**
     * True after each onResume; the first back press spends it by reloading opensite, and the next
     * back press takes the default route and leaves the activity.
     */
    private boolean bolBrowseClicked = true;

    /**
     * Model of the last Dailymotion lookup; its title, poster URL and quality lists feed the
     * shared lists.
     */
    MainDailyModel dailyModel;
    Request requestModel;
    Files filesModel;
    Video videomodel;
    Thumbs thumbsmodel;

    /**
     * Vimeo lookup result; getmyvimeimodel walks it through video, thumbs, request and files to
     * reach the progressive list.
     */
    MainVimeoModel vimeoModel;

    Qualities qualities;

    /**
     * Hidden until onLoadResource detects a video; its click repeats the lookup for fabVideoId.
     */
    private FloatingActionButton floatingActionButton;

    private TinyDB tinyDB;


    private VideoEnabledWebChromeClient webChromeClient;

    private int[] banner_ads = {R.drawable.ad_1, R.drawable.ad_2, R.drawable.ad_3, R.drawable.ad_4};

    private LinearLayout adLayout;
    private AdView adview;

    /**
     * Set by a download task just before it enqueues, and read by the completion receiver to query
     * the status of the matching id.
     */
    private DownloadManager dm;

    /**
     * Created anew in each onResume and unregistered in onPause, so each registration has one
     * matching unregister.
     */
    BroadcastReceiver receiverDownloadComplete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A window feature request has to come before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // Lets the status bar color be set

        // setStatusBarColor exists from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }


        setContentView(R.layout.activity_browsebetube_lay); // Main Xml


        // The caller must supply this extra, because the next line calls a method on the value.
        opensite = getIntent().getStringExtra("opensite"); // Site to open, passed by the caller
        // Removes each pair of consecutive single quotes, e.g. "a''b" becomes "ab"; a lone quote
        // stays.
        opensite = opensite.replaceAll("''","");


        // This first instance starts loading at once but is replaced a few lines below, so its
        // listener belongs to the instance that is dropped.
        mInterstitialAd = new InterstitialAd(BrowseBeTube.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Starts a new load after a failed one, so a failure triggers another request.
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

        tinyDB=new TinyDB(BrowseBeTube.this);

        // Created before the web view can start a lookup, because the lookup callbacks clear and
        // fill these lists directly.
        videoUrls = new ArrayList<String>();
        qualityLabels = new ArrayList<String>();
        titleArrayList = new ArrayList<String>();
        posterArrayList = new ArrayList<String>();



        // The instance the rest of the class uses; its listener requests a fresh ad after each
        // close, but only when ads were enabled at creation time.
        mInterstitialAd = new InterstitialAd(BrowseBeTube.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();
        if (!tinyDB.getBoolean(Constant.isAdsDisabled)) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();

                    super.onAdClosed();
                }
            });
        }

        videoEnabledWebView = new VideoEnabledWebView(this);

        // The button is looked up inside mainLayout and starts hidden; onLoadResource enables it,
        // tints it red and shows it once a video id is found.
        floatingActionButton = (FloatingActionButton) ((ViewGroup) findViewById(R.id.mainLayout)).findViewById(R.id.fab);
        floatingActionButton.setVisibility(View.GONE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two independent checks on the page URL recorded by onLoadResource; a URL
                // containing both words would start both lookups, and each successful lookup opens
                // its own quality dialog.
                if (video_url.contains("dailymotion")){
                    getmydailymodel(fabVideoId);
                }
                if (video_url.contains("vimeo")){
                    getmyvimeimodel(fabVideoId);
                }

            }
        });

        rlmain = (RelativeLayout) findViewById(R.id.rlmain);

        // Addding WebView Video Download Mechanism
        browser = (AdvancedWebView) this.findViewById(R.id.myWebview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Finding ProgressBar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        BottomBar = (RelativeLayout) findViewById(R.id.Bottom);

        // Start for FullScreen Video

        View nonVideoLayout = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The fullscreen container receives the video view, while the swipe layout holding the
        // browser is passed as the normal content; the loading view inflated above goes to the
        // chrome client as well.
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        ViewGroup webBrowser = (ViewGroup) findViewById(R.id.swipeRefreshLayout);


        // Progress runs from 0 to 100; the bar stays visible below 100 and hides at 100, and
        // onPageStarted shows it again for the next page.
        webChromeClient = new VideoEnabledWebChromeClient(webBrowser, videoLayout, nonVideoLayout, browser) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

        };


        // Entering fullscreen hides the bottom bar, sets the fullscreen and keep-screen-on flags
        // and dims the system bars; leaving reverses each step.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    // Code to hide bottom bar

                    BottomBar.setVisibility(View.INVISIBLE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // OR-ing adds the flag and keeps the window's other flags as they are.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {

                    // Code to show bottom bar
                    BottomBar.setVisibility(View.VISIBLE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // AND with the complement clears just this bit, leaving the other flags set.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        browser.setWebChromeClient(webChromeClient);


        // Conditional Code for Dailymotion

        browser.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1; Nexus 5 Build/LMY47I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.0.0 Mobile Safari/537.36; DailymotionEmbedSDK 1.0");

        // JavaScript is needed both by the sites and by the script onLoadResource injects, which
        // calls back through the FBDownloader bridge.
        browser.getSettings().setJavaScriptEnabled(true);

        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setDisplayZoomControls(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setBuiltInZoomControls(true);
        // Exposes this activity to page script under the name FBDownloader; on API 17 and up only
        // methods annotated @JavascriptInterface, here processVideo, can be called.
        browser.addJavascriptInterface(BrowseBeTube.this, "FBDownloader");
        browser.setWebViewClient(new CustomWebViewClient());
        // Online: the refresh spinner shows for 5000 ms before the first load. Offline: a toast
        // appears and nothing loads until a pull-to-refresh while connected.
        if (isOnline()) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        browser.loadUrl(opensite);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    swipeRefreshLayout.setRefreshing(false);


                }
            }, 5000);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();


        }
        // Pull-to-refresh waits 5000 ms, reloads the current page if online, and stops the spinner
        // in both the online and offline cases.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);

                // Pull-To-Refresh Method

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isOnline()) {

                            try {
                                browser.loadUrl(browser.getUrl());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Toast.makeText(BrowseBeTube.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }, 5000);
            }
        });
    }

    /**
     * Builds a plain request with no targeting options and, while ads are enabled in TinyDB,
     * starts loading into the current interstitial instance.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

        .build();

        // A fresh TinyDB is read on each call, so a change to the ads flag takes effect on the
        // next request.
        if (!new TinyDB(BrowseBeTube.this).getBoolean(Constant.isAdsDisabled)) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onResume() {

        // The ads flag is re-read on each resume; the web view pause below depends on it.
        tinyDB=new TinyDB(BrowseBeTube.this);
        if (!tinyDB.getBoolean(Constant.isAdsDisabled)) {

            // Paired with browser.onResume further down in this method, so the web view ends up
            // resumed whether or not this pause runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                browser.onPause();
        }
        // Receiver for DownloadManager's completion broadcast; it acts only when the broadcast's
        // id equals mDownloadReference.
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 applies when the extra is absent.
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mDownloadReference == reference) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(reference);
                    Cursor c = dm.query(query);
                    // The query filters by one id, so the first row is the row for that download.
                    c.moveToFirst();
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    int description = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                    int title = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    c.close();

                    // Statuses other than pending, successful and failed, such as running or
                    // paused, produce no toast.
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                            Toast.makeText(BrowseBeTube.this, "Downloading file...please wait", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(BrowseBeTube.this, "Downloading Successfully Completed", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // The numeric reason code is appended straight after the text, with no
                            // separator.
                            Toast.makeText(BrowseBeTube.this, "Downloading_Failed" + reason, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        };



        // Registered here and removed in onPause, so broadcasts arrive only while the activity is
        // resumed.
        registerReceiver(receiverDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        bolBrowseClicked = true;
        // Brought to front in this order, the browser ends on top within its parent after rlmain.
        rlmain.bringToFront();
        browser.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            browser.onResume();
        super.onResume();
    }



    /**
     * getActiveNetworkInfo returns null when there is no active network; a network that is still
     * connecting already counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // The first back press does not step back through web history: it reloads opensite after
        // 5000 ms and clears the flag, and onResume sets the flag again.
        if (bolBrowseClicked) {
            bolBrowseClicked = false;
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        browser.loadUrl(opensite);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    swipeRefreshLayout.setRefreshing(false);


                }
            }, 5000);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks before downloading a URL handed in by processVideo; for a null or empty URL no dialog
     * appears.
     */
    public void downloadDialog(final String url) {
        if (url != null && !url.isEmpty()) {

            AlertDialog.Builder downloadDialog = new AlertDialog.Builder(BrowseBeTube.this);

            downloadDialog.setTitle("Download Video");
            downloadDialog.setMessage("Would you like to download this Video?");
            // The positive button is labelled Cancel and the negative one Download, so the button
            // labelled Download is the one on the negative side.
            downloadDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }


            });

            downloadDialog.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(BrowseBeTube.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                    }
                    else if (!url.isEmpty()) {
                        // Starts Download with the confirmed URL, then shows the interstitial if
                        // one is ready, or requests a new ad if not.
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
            downloadDialog.create();
            downloadDialog.show();

        }
    }

    @Override
    public void onPause() {


        super.onPause();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and printed here.
        try {
            unregisterReceiver(receiverDownloadComplete);
        }catch (Exception e){
            e.printStackTrace();
        }



        // Calls WebView.onPause by reflection on the browser; any failure to find or call it is
        // caught and ignored.
        try {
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
     * Entry point for page script. On the UI thread it offers a non-empty url in downloadDialog and
     * records it as currentVideoUrl, which Download uses when its builder yields no URL.
     */
    @JavascriptInterface
    public void processVideo(final String url, final String videoId) {
        // Calls from page script arrive on a thread other than the UI thread, so the toast and the
        // dialog are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        try {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(BrowseBeTube.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            }
            else if (!url.isEmpty()) {
                downloadDialog(url);
                currentVideoUrl = url;

            }
        } catch (Exception e) {
            Toast.makeText(BrowseBeTube.this, "Download Failed: " + e.toString(), Toast.LENGTH_LONG).show();
        }
            }
        });
    }

    /**
     * find() looks for the pattern anywhere in url rather than matching the whole string, and the
     * pattern is compiled anew on each call.
     */
    protected boolean matchDMPattern(String pattern, String url, int group_val)
    {
        final Pattern compiled = Pattern.compile(pattern);
        final Matcher matcher = compiled.matcher(url);
        return matcher.find();
    }

    /**
     * Returns the requested group of the first match, or "" after logging when nothing matches.
     * Group 0 is the whole match, e.g. "/video/x7abcde" for videoPattern.
     */
    protected String matchGroup(String pattern, String url, int group_val)
    {
        final Pattern compiled = Pattern.compile(pattern);
        final Matcher matcher = compiled.matcher(url);
        if (matcher.find()){
            return matcher.group(group_val);
        }
        else {
            Log.e("MatchGroup", "failed to find pattern \""+pattern+"\" inside of \""+url+"\"");
            new Exception("failed to find pattern \""+pattern+"\"").printStackTrace();

        }
        return "";
    }

    /**
     * Its four URL hooks share one test and one guess: a qualifying URL sets Constant.previousurl
     * to its "/video/" part and sets currentVideoUrl to the Dailymotion host plus that part plus
     * ".mp4".
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // && binds tighter than ||, so the test is: an https embed URL with no query, or a
            // "/video/" or "/embed/video/" match different from previousurl, or any listed
            // extension anywhere in the text. Extensions are plain substrings, so ".mov" also
            // matches a path holding ".movie". The method returns false either way, so the web
            // view loads every URL itself.
            if(url.contains("https://dailymotion.com/embed/video") && !url.contains("?") || matchDMPattern(videoPattern, url, 0) && !matchGroup(videoPattern, url, 0).equals(Constant.previousurl) || matchDMPattern(embedVideoPattern, url, 0) && !matchGroup(embedVideoPattern, url, 0).equals(Constant.previousurl) || url.contains(".3g2") ||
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
                    url.contains(".vob")){

                // An extension hit with no "/video/" id yields "",
                // which makes previousurl "" and the URL the bare host plus ".mp4".
                String videoPath = matchGroup("/video/([a-zA-Z0-9]{7})", url, 0);
                // Storing the matched path stops the same id from passing the pattern clauses
                // again on the next URL; the extension and embed clauses do not consult it.
                Constant.previousurl=videoPath;
                String downurl = "https://www.dailymotion.com"+videoPath+".mp4";
                currentVideoUrl=downurl;



            } return  false;
        }

        /**
         * Runs for every resource the page loads. Each matching resource sets video_url and
         * fabVideoId, starts a lookup whose success opens the quality dialog, and shows the
         * button, then the URL guess and the script injection follow.
         */
        @Override
        public void onLoadResource(WebView view, String url) {

            Log.i("urlLoadResource",url);

            if(url.contains("www.dailymotion.com/embed/video")) {
                // Splitting on "/" or "?" isolates the id, e.g.
                // ".../embed/video/x7abcde?autoplay=1" gives [..., "embed", "video", "x7abcde",
                // "autoplay=1"], and the segment after "video" is the id.
                String [] segments = url.split("[/?]");
                for(int i = 0; i < segments.length ;i++){

                    if(segments[i].equals("video")) {

                        video_url = "http://www.dailymotion.com/video/" + segments[i + 1];
                        fabVideoId = segments[i+1];
                        getmydailymodel(segments[i+1]);


                        // Setting i to the length ends the loop after the first "video" segment,
                        // so one resource starts at most one lookup.
                        i = segments.length;


                        // The button is enabled, tinted red and made visible after video_url is
                        // set, so a click finds a URL to test.
                        floatingActionButton.setEnabled(true);
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                        floatingActionButton.setVisibility(View.VISIBLE);

                    }


                }


            }
            // Metadata requests carry the same id after "video"; here the lookup starts before
            // video_url is assigned.
            if(url.contains("www.dailymotion.com/player/metadata/video/")) {
                String [] segments = url.split("[/?]");
                for(int i = 0; i < segments.length ;i++){

                    if(segments[i].equals("video")) {


                        fabVideoId = segments[i+1];
                        getmydailymodel(segments[i+1]);
                        video_url = "http://www.dailymotion.com/video/" + segments[i + 1];


                        i = segments.length;


                        floatingActionButton.setEnabled(true);
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                        floatingActionButton.setVisibility(View.VISIBLE);

                    }


                }


            }
            // Vimeo config requests need both the player path and "config"; the split uses only
            // "/", so the id segment keeps anything up to the next slash.
            if(url.contains("player.vimeo.com/video/") && url.contains("config")) {
                String [] segments = url.split("/");
                for(int i = 0; i < segments.length ;i++){

                    if(segments[i].equals("video")) {


                        fabVideoId = segments[i+1];
                        getmyvimeimodel(segments[i+1]);
                        video_url = "https://vimeo.com/" + segments[i + 1];


                        i = segments.length;


                        floatingActionButton.setEnabled(true);
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                        floatingActionButton.setVisibility(View.VISIBLE);

                    }


                }


            }


            // This variant drops the previousurl comparison and the plain "/video/" clause but
            // accepts metadata paths; on a metadata URL matchGroup still finds the "/video/" part
            // inside it.
            if(url.contains("https://dailymotion.com/embed/video") && !url.contains("?") || matchDMPattern("player/metadata/video/([a-zA-Z0-9]{7})", url, 0)  || url.contains(".3g2") ||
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

                Log.i("videourl",url);

                String videoPath = matchGroup("/video/([a-zA-Z0-9]{7})", url, 0);
                Constant.previousurl=videoPath;
                String downurl = "https://www.dailymotion.com"+videoPath+".mp4";
                currentVideoUrl=downurl;



            }

                // Injected on each resource load: it takes div elements whose data-sigil contains
                // "inlineVideo", deletes the sigil so a later pass skips them, parses the JSON in
                // data-store, and sets an onClick that passes its src and videoID to
                // FBDownloader.processVideo.
                browser.loadUrl("javascript:(function prepareVideo() { " +

                        "var el = document.querySelectorAll('div[data-sigil]');" +

                        "for(var i=0;i<el.length; i++)" +

                        "{" +

                        "var sigil = el[i].dataset.sigil;" +

                        "if(sigil.indexOf('inlineVideo') > -1){" +

                        "delete el[i].dataset.sigil;" +

                        "console.log(i);" +

                        "var jsonData = JSON.parse(el[i].dataset.store);" +

                        "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +

                        "}}" +

                        "})()");

                browser.loadUrl("javascript:( window.onload=prepareVideo;)()");

        }

        /**
         * Logging only; the framework calls this from API 23.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {

            Log.i("urlPageCommit",url);

            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            Log.i("urlPageStarted",url);

            // Shows the bar at the start of each page; the chrome client hides it when progress
            // reaches 100.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {

            Log.i("urlPageFinished",url);

            // Same test and guess as the string shouldOverrideUrlLoading, applied to the final URL
            // of each finished page.
            if(url.contains("https://dailymotion.com/embed/video") && !url.contains("?") || matchDMPattern(videoPattern, url, 0) && !matchGroup(videoPattern, url, 0).equals(Constant.previousurl) || matchDMPattern(embedVideoPattern, url, 0) && !matchGroup(embedVideoPattern, url, 0).equals(Constant.previousurl)  || url.contains(".3g2") ||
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
                    url.contains(".vob")){

                String videoPath = matchGroup("/video/([a-zA-Z0-9]{7})", url, 0);
                Constant.previousurl=videoPath;
                String downurl = "https://www.dailymotion.com"+videoPath+".mp4";
                currentVideoUrl=downurl;



            }





        }

        /**
         * Newer WebView versions call this request overload, and older ones the string overload
         * above; both apply the same test and return false.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

            String url = webResourceRequest.getUrl().toString();
            if(url.contains("https://dailymotion.com/embed/video") && !url.contains("?") || matchDMPattern(videoPattern, url, 0) && !matchGroup(videoPattern, url, 0).equals(Constant.previousurl) || matchDMPattern(embedVideoPattern, url, 0) && !matchGroup(embedVideoPattern, url, 0).equals(Constant.previousurl)  || url.contains(".3g2") ||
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
                    url.contains(".vob")){

                String videoPath = matchGroup("/video/([a-zA-Z0-9]{7})", url, 0);
                Constant.previousurl=videoPath;
                String downurl = "https://www.dailymotion.com"+videoPath+".mp4";
                currentVideoUrl=downurl;



            }




            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            // Default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);


        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The home button returns to MainActivity with CLEAR_TOP, and the item still passes to super
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // Clear activities above MainActivity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches clicks by view id; the privacy, rate and share cases open external handlers, and
     * the more-menu case opens the popup.
     */
    public void handle_clicks(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.nav_downloads:
                startActivity(new Intent(getBaseContext(), MySavedFiles.class));
                break;
            case R.id.nav_home:
                intent = new Intent(this, MainActivity.class);
                // Clear activities above MainActivity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.nav_privacy:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://policy.example/2018/03/privacy-policy.html"));
                startActivity(intent);
                break;
            case R.id.nav_rate_us:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ultradownloader.provideodownload"));
                startActivity(intent);
                break;
            case R.id.nav_share_app:
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // FLAG_ACTIVITY_NEW_DOCUMENT is an API 21 flag; the whole share block sits in
                    // a try, so a failed start is only printed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                    String shareBody = "All Video Downloader";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ultradownloader.provideodownload");
                    startActivity(Intent.createChooser(intent, "Share this app via"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.nav__more_menu:
                doPopup((ImageView) findViewById(R.id.nav__more_menu));
                break;
            case R.id.nav_sponsors:
                startActivity(new Intent(getBaseContext(), SponsorActivity.class));
                break;

        }

    }





    /**
     * Download task started from the quality dialog's save; it builds a file for the chosen stream
     * URL and enqueues it under the title that the save set.
     */
    private class Download_S extends AsyncTask<String, Void, MyFile> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BrowseBeTube.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... params) {

            FileBuilder builder;
            String link = params[0];

            Log.d("URL", link);

            // Any link containing "facebook" goes to FacebookBuilder; all others, including the
            // Dailymotion and Vimeo stream URLs passed from the dialog, go to GeneralFileBuilder.
            if (link.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(link);
            } else {

                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(link);
            }
            // The director instance is discarded and builder.getFile() is read right after its
            // construction, so any building must finish inside that constructor.
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile file) {

            try {

                // A null file means the builder produced nothing; this path dismisses the progress
                // dialog itself because it returns before the dismiss at the end.
                if (file == null) {
                    Toast.makeText(BrowseBeTube.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Toast.makeText(BrowseBeTube.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();


                dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");

                // The title the quality dialog's save set; without one the builder's file name is used.
                String title = BrowseBeTube.this.title;
                try {
                    if (title == null || title.isEmpty()) {
                        title = file.getName();
                    } else {
                        title = title.replace('/', '_') + ".mp4";
                    }

                } catch (Exception ex) {
                    title = file.getName();
                    ex.printStackTrace();
                }
                // A title becomes one file name in the public folder: slashes become underscores
                // and the quality dialog's mp4 extension is added.
                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", title);

                // The system notification shows while the file downloads and stays after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // Lets the media scanner index the finished file so gallery apps list it.
                request.allowScanningByMediaScanner();

                // The new id replaces the stored one, so the receiver reports this download from
                // now on.
                mDownloadReference = dm.enqueue(request);


                // Cleared so a later Download does not fall back on a URL guessed for an earlier
                // page.
                currentVideoUrl = "";


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            progressDialog.dismiss();
            super.onPostExecute(file);
        }
    }




    /**
     * Download task started from the confirm dialog; unlike Download_S it clears the web view
     * cache first, uses DailymotionBuilder for Dailymotion links and falls back on
     * currentVideoUrl.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BrowseBeTube.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            // Passing true also removes the cache's files on disk, not just the in-memory copies.
            browser.clearCache(true);
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... params) {

            FileBuilder builder;
            String link = params[0];

            Log.d("URL", link);

            // Any link containing "dailymotion" goes to DailymotionBuilder; all other links go to
            // GeneralFileBuilder.
            if (link.contains("dailymotion")) {
                Log.d("URL", "dailymotion");
                builder = new DailymotionBuilder(link);
            } else {

                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(link);
            }
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile file) {

            try {

                if (file == null) {
                    Toast.makeText(BrowseBeTube.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Toast.makeText(BrowseBeTube.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();


                dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                String downloadUrl =(file.getUrl() == null ? currentVideoUrl : file.getUrl()).replace("\\","").replace(" ","");
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                // The MIME type is set to video/mp4 whatever the source, and the file name comes
                // from the builder.
                request.setMimeType("video/mp4");
                request.setDescription("File is Downloading by Downloader");

                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", file.getName());

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.allowScanningByMediaScanner();

                mDownloadReference = dm.enqueue(request);


                currentVideoUrl = "";


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            progressDialog.dismiss();
            super.onPostExecute(file);
        }
    }





    /**
     * Popup anchored on the more-menu icon; each handler returns false once its action has run.
     */
    private void doPopup(ImageView nav__more_menu) {

        IconizedMenu popup = new IconizedMenu(this, nav__more_menu);
        popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_clear_history:
                        try {
                            // true removes cached files on disk as well; history is cleared
                            // separately.
                            browser.clearCache(true);
                            browser.clearHistory();
                            Toast.makeText(BrowseBeTube.this, "History Cleared", Toast.LENGTH_LONG).show();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    case R.id.nav_privacy:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://policy.example/2018/03/privacy-policy.html"));
                        startActivity(intent);
                        break;
                    case R.id.nav_rate_us:
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ultradownloader.provideodownload"));
                        startActivity(intent);
                        break;
                    case R.id.nav_share_app:
                        try {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                            String shareBody = "All Video Downloader";
                            intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ultradownloader.provideodownload");
                            startActivity(Intent.createChooser(intent, "Share this app via"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case R.id.nav_sponsors:
                        startActivity(new Intent(getBaseContext(), SponsorActivity.class));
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
     * The AdvancedWebView listener callbacks below are empty.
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
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    /**
     * Vimeo lookup: on success it walks the response to the progressive streams, refills the
     * shared lists and opens the quality dialog with the last mp4 stream as its default URL.
     */
    public void getmyvimeimodel(String video_id){
        Callingwebservices.getInstance().getmyvimeimodel(getApplicationContext(), video_id, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                vimeoModel = (MainVimeoModel) response;
                videomodel = vimeoModel.getVideo();
                thumbsmodel = videomodel.getThumbs();
                requestModel = vimeoModel.getRequest();
                filesModel = requestModel.getFiles();
                progressiveArrayList = filesModel.getProgressive();
                Log.i("size", "prog "+progressiveArrayList.size());

                // Cleared before filling so the lists describe only this video; saveMyDialog
                // copies them, so an open dialog keeps its own entries.
                videoUrls.clear();
                qualityLabels.clear();
                titleArrayList.clear();
                posterArrayList.clear();



                titleArrayList.add(videomodel.getTitle());
                posterArrayList.add(thumbsmodel.getBase());
                // Response order is kept, and a label is added only together with its URL, so
                // qualityLabels and videoUrls stay index-aligned.
                for (int f = 0; f < progressiveArrayList.size(); f++) {


                    if(progressiveArrayList.get(f).getUrl().contains(".mp4")) {

                      qualityLabels.add(progressiveArrayList.get(f).getQuality());
                      videoUrls.add(progressiveArrayList.get(f).getUrl());
                    Log.i("add","add "+progressiveArrayList.get(f).getUrl());
                    }
                }

                // With no mp4 stream no dialog opens and no message is shown; with three, e.g.,
                // the default URL passed is index 2.
                if(videoUrls.size() != 0) {
                    try {
                        saveMyDialog(videoUrls.get(videoUrls.size() - 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.i("size", "stri "+videoUrls.size());






            }

            @Override
            public void onFail(Object error) {
                // Any failure reported by the service helper shows this generic connection
                // message.
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dailymotion lookup: on success it stores title, poster and thumbnail, collects mp4 URLs
     * quality by quality, and opens the dialog with the last collected URL as its default.
     */
    public void getmydailymodel(String video_id){
        Callingwebservices_Dailymotion.getInstance().getmydailymodel(getApplicationContext(), video_id, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                dailyModel = (MainDailyModel) response;

                videoUrls.clear();
                qualityLabels.clear();
                titleArrayList.clear();
                posterArrayList.clear();

                titleArrayList.add(dailyModel.getTitle());
                posterArrayList.add(dailyModel.getPosterUrl());
                // Kept for postMyDownloadVideo, which sends it with the report.
                thumbnail = dailyModel.getPosterUrl();
                qualities = dailyModel.getQualities();

                // Qualities are read in ascending order; a missing quality list is empty. An
                // exception stops the remaining ones but keeps those already collected.
                try {

                    // E.g. one mp4 at 144, none at 240 and two at 720 give labels [144p, 720p,
                    // 720p], and the default URL is the second 720 entry.
                    daily_arrayList_144 = qualities.get144();

                    for (int f = 0; f < daily_arrayList_144.size(); f++) {

                        if(daily_arrayList_144.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("144p");
                            videoUrls.add(daily_arrayList_144.get(f).getUrl());
                        }
                    }

                    Log.i("dailysize ", "144 "+videoUrls.size());
                    daily_arrayList_240 = qualities.get240();

                    for (int f = 0; f < daily_arrayList_240.size(); f++) {
                        if(daily_arrayList_240.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("240p");
                            videoUrls.add(daily_arrayList_240.get(f).getUrl());
                        }

                    }

                    Log.i("dailysize ", "240 "+videoUrls.size());
                    daily_arrayList_380 = qualities.get380();

                    for (int f = 0; f < daily_arrayList_380.size(); f++) {
                        if(daily_arrayList_380.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("380p");
                            videoUrls.add(daily_arrayList_380.get(f).getUrl());
                        }
                    }

                    Log.i("dailysize ", "380 "+videoUrls.size());
                    daily_arrayList_480 = qualities.get480();

                    for (int f = 0; f < daily_arrayList_480.size(); f++) {
                        if(daily_arrayList_480.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("480p");
                            videoUrls.add(daily_arrayList_480.get(f).getUrl());
                        }
                    }

                    Log.i("dailysize ", "480 "+videoUrls.size());
                    daily_arrayList_720 = qualities.get720();

                    for (int f = 0; f < daily_arrayList_720.size(); f++) {
                        if(daily_arrayList_720.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("720p");
                            videoUrls.add(daily_arrayList_720.get(f).getUrl());
                        }
                    }

                    Log.i("dailysize ", "720 "+videoUrls.size());
                    daily_arrayList_1080 = qualities.get1080();

                    for (int f = 0; f < daily_arrayList_1080.size(); f++) {
                        if(daily_arrayList_1080.get(f).getUrl().contains(".mp4")){
                            qualityLabels.add("1080p");
                            videoUrls.add(daily_arrayList_1080.get(f).getUrl());
                        }

                    }

                    Log.i("dailysize ", "1080 "+videoUrls.size());
                }
                catch (Exception e){

                    Log.i("dailysize ", "exception "+videoUrls.size());
                    e.printStackTrace();
                }

                // position is the number of URLs collected, so position - 1 is the last,
                // highest-quality entry.
                int position = videoUrls.size();

                if(position != 0) {
                    try {
                        // Exceptions from building the dialog are caught and ignored without a
                        // message.
                        saveMyDialog(videoUrls.get(position - 1));
                    } catch (Exception e) {

                    }
                }

                Log.i("size", "stri "+videoUrls.size());



            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(getApplicationContext(),"Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Quality dialog: the spinner picks a stream from the copied lists, and save starts Download_S
     * and reports the download; url is the lookup's default stream.
     */
    public void saveMyDialog(final  String url) {
        // Cleared so the log line below and the save handler start from an empty choice.
        downloadingurl = "";
        // The dialog keeps its own video's lists: a later lookup clears and refills the shared ones.
        final ArrayList<String> urls = new ArrayList<String>(videoUrls);
        // Needs a completed lookup: both callers add the title before calling, so index 0 exists.
        final String videoTitle = titleArrayList.get(0);
        Dialog dialog = new Dialog(BrowseBeTube.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView image, cancel, save;
        TextView tv_title;
        final Spinner spinner;
        image = (ImageView) dialog.findViewById(R.id.img_thumb);
        cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        save = (ImageView) dialog.findViewById(R.id.img_save);
        tv_title = (TextView) dialog.findViewById(R.id.text_title);
        spinner= (Spinner) dialog.findViewById(R.id.spinner);


        // Loads the first poster URL into the thumbnail view as a bitmap.
        Glide.with(BrowseBeTube.this).load(posterArrayList.get(0)).asBitmap().into(image);

        tv_title.setText(titleArrayList.get(0));

        // The spinner shows the quality labels; its selected position is used as an index into
        // the dialog's copy of videoUrls.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(BrowseBeTube.this,android.R.layout.simple_spinner_item, new ArrayList<String>(qualityLabels));

        spinner.setPrompt("Select Quality");

        dataAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        spinner.setAdapter(dataAdapter);

        Log.i("downurl","downloading url "+downloadingurl);



        dialog.show();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner selects position 0 by default, and callers open the dialog only with
                // at least one URL, so the index is in range of the copy.
                int position = spinner.getSelectedItemPosition();

                downloadingurl=urls.get(position);

                // Checks the default url, not the chosen one: an empty default shows a toast;
                // otherwise the chosen stream is used when non-empty, else the default, e.g. a
                // blank chosen entry downloads the default url.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(BrowseBeTube.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                }
                else if (!downloadingurl.isEmpty()) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    // The report carries the default url even when another quality was chosen.
                    downloading_url = url;
                    // Download_S reads this title in onPostExecute to name the saved file.
                    title = videoTitle;
                    // A fixed Dailymotion site string is sent as the website for Vimeo downloads
                    // too.
                    website = "http://www.dailymotion.com/pk";

                    // The report is sent right after the task starts, without waiting for the
                    // download result.
                    new Download_S().execute(downloadingurl);
                    postMyDownloadVideo();


                }
                else if (!url.isEmpty()) {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    downloading_url = url;
                    title = videoTitle;

                    website = "http://www.dailymotion.com/pk";

                    new Download_S().execute(url);
                    postMyDownloadVideo();


                }
                // Both branches and the empty-URL toast end here, so the dialog closes after every
                // save click.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reports the download using the fields set above. thumbnail is set only by the Dailymotion
     * path, so after a Vimeo lookup it holds whatever was last set, or null.
     */
    public void postMyDownloadVideo() {
        // Sends thumbnail, the default stream URL, the title, the website string and the page URL
        // from the latest detection.
        Callingwebservices_TopDownload.getInstance().postMyDownloadVideo(getApplicationContext(), thumbnail, downloading_url, title, website, video_url, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                ResponseBody responseBody = (ResponseBody) response;
                try {

                    // The server's body text is shown as the toast; string() reads the body, which
                    // can be consumed only once.
                    Toast.makeText(getApplicationContext(), "" + responseBody.string(), Toast.LENGTH_LONG).show();


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(Object error) {
                // Failure here reaches the user only as this toast; the download that has already
                // started is not affected.
                Toast.makeText(getApplicationContext(), "Could not connect to database", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
