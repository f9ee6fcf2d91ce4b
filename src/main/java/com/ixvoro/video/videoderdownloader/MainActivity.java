/*
 * Serves as the app's home screen: a search and address bar with live suggestions, two paged video
 * lists (top and trending) with thumbnail sliders that advance on their own, shortcut buttons that
 * open per-site browsing screens, and a download flow for Vimeo and Dailymotion links. Data comes
 * from web-service singletons through ResponseChecker callbacks. Those callbacks fill fields such
 * as the video lists and the four resolve lists (URL, quality, title, poster), which later dialogs
 * read. A link given to getmydownlink is resolved by getmyvimeimodel or getmydailymodel,
 * saveMyDialog lets the user pick a quality, and the Download task enqueues the file with
 * DownloadManager and keeps its id for the completion receiver registered in onResume. Addresses
 * and searches reach MainthreeActivity only through the static Constant.google_query_url, and the
 * one interstitial ad is loaded in onCreate and reloaded after shows and closes.
 */
package com.ixvoro.video.videoderdownloader;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.Activities.Main2Activity;
import com.ixvoro.video.videoderdownloader.Contentprivacy.ContentPrivacy;
import com.ixvoro.video.videoderdownloader.DailyMotionModel.MainDailyModel;
import com.ixvoro.video.videoderdownloader.DailyMotionModel.Qualities;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._1080;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._144;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._240;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._380;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._480;
import com.ixvoro.video.videoderdownloader.DailyMotionModel._720;
import com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel.MainTrendingModel;
import com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel.VideoDownloaderTredingRecord;
import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.MainTopDownloadModel;
import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.VideoDownloaderPostedRecord;
import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.Purchase.MyInAppPurchaseBilling;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_Dailymotion;
import com.ixvoro.video.videoderdownloader.Retrofit.Callingwebservices_TopDownload;
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
import com.ixvoro.video.videoderdownloader.StatusApp.StatusAppMainActivity;
import com.ixvoro.video.videoderdownloader.VimeoModel.Files;
import com.ixvoro.video.videoderdownloader.VimeoModel.MainVimeoModel;
import com.ixvoro.video.videoderdownloader.VimeoModel.Progressive;
import com.ixvoro.video.videoderdownloader.VimeoModel.Request;
import com.ixvoro.video.videoderdownloader.VimeoModel.Thumbs;
import com.ixvoro.video.videoderdownloader.VimeoModel.Video;
import com.ixvoro.video.videoderdownloader.VideoWallpaper.CategoryGif;
import com.ixvoro.video.videoderdownloader.adapters.SearchListViewAdapter;
import com.ixvoro.video.videoderdownloader.admodel.MainAdModel;
import com.ixvoro.video.videoderdownloader.android.MainActivityRingTone;
import com.ixvoro.video.videoderdownloader.paginate.PaginationAdapterCallback;
import com.ixvoro.video.videoderdownloader.paginate.PaginationScrollListener;
import com.ixvoro.video.videoderdownloader.paginate.PaginationScrollListenerTrending;
import com.ixvoro.video.videoderdownloader.tabsfragments.OneFragment;
import com.ixvoro.video.videoderdownloader.tabsfragments.ThreeFragment;
import com.ixvoro.video.videoderdownloader.tabsfragments.TwoFragment;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import im.delight.android.webview.AdvancedWebView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity implements PaginationAdapterCallback, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {
    private static final String TORRENT = "Torrent";

    /**
     * These codes tag requests made through ActivityCompat.requestPermissions, and
     * onRequestPermissionsResult switches on them, so each value must stay distinct for the toasts
     * to match the request that produced them.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE = 4;
    public static final int GET_TASKS_PERMISSION_REQUEST_CODE = 5;
    public static final int READ_CALL_LOG_PERMISSION_REQUEST_CODE = 6;
    public static final int OVERLAY_PERMISSION_REQ_CODE = 7;

    AppBarLayout appbarlay;
    ArrayList<String> downlink;
    /**
     * Direct file URLs for the video most recently resolved by getmyvimeimodel or getmydailymodel.
     * Both methods clear this list before refilling it, and each add here is paired with an add to
     * qualityArrayList. That pairing is what lets the spinner position chosen in saveMyDialog pick
     * a URL here.
     */
    ArrayList<String> urlArrayList;
    /**
     * Quality labels shown in saveMyDialog's spinner. For Vimeo these are the service's own
     * quality strings; for Dailymotion they are fixed labels such as "720p" chosen by the bucket
     * the file came from.
     */
    ArrayList<String> qualityArrayList;
    /**
     * Holds the thumbnail URL at index 0 after a resolve; saveMyDialog loads it as the preview
     * image.
     */
    ArrayList<String> posterArrayList;
    /**
     * Holds at most one title, at index 0, after a resolve. saveMyDialog and Download read only
     * that index, so neither may run before a resolve has filled it.
     */
    ArrayList<String> titleArrayList;
    TinyDB tinyDB;
    ProgressDialog progressDialog;
    Files filesModel;
    Request requestModel;
    Video videomodel;
    MainVimeoModel vimeoModel;
    Thumbs thumbsmodel;
    View view;
    ArrayList<Progressive> progressiveArrayList;
    MainDailyModel dailyModel;
    Qualities qualities;
    String thumnail;
    ArrayList<_1080> daily_arrayList_1080;
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;
    int position;
    RecyclerView recycler_view;
    RecyclerView recycler_view_trend;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager_trend;
    GridLayoutManager gridLayoutManager;
    /**
     * After each top-page response this points at the same list object as
     * videoDownloaderArrayList; it is a second reference, not a copy.
     */
    ArrayList<VideoDownloaderPostedRecord> videoDownloaderArrayList_first;
    /**
     * The latest page of top videos, sorted by download count with the highest first. Each new
     * page replaces the list that this field refers to.
     */
    ArrayList<VideoDownloaderPostedRecord> videoDownloaderArrayList;
    /**
     * Raw trending rows as the service sends them, with several rows per post, one for each meta
     * key. The trending methods fold these rows into one record per post.
     */
    ArrayList<VideoDownloaderTredingRecord> videoDownloader_trending_ArrayList;
    /**
     * Copies of the three highest-count records from the first top page. It is used only as the
     * image source for the top slider.
     */
    ArrayList<VideoDownloaderPostedRecord> top_videoDownloaderArrayList;
    /**
     * One merged record per trending post, built from the raw rows; this is what the trending list
     * adapter receives.
     */
    ArrayList<VideoDownloaderPostedRecord> trending_videoDownloaderArrayList;
    /**
     * Records chosen for the trending slider. The first trending page adds three of them, and only
     * when at least three posts were merged.
     */
    ArrayList<VideoDownloaderPostedRecord> trending_videoDownloaderArrayList_slider;
    AdapterMainActivityRecyclerView madapterRecyclerView;
    AdapterMainActivityRecyclerView madapterRecyclerView_trend;
    RequestQueue queue;
    ImageView img_scroll_one;
    ImageView img_text;
    String title;
    MainAdModel mainadModel;
    MainTopDownloadModel mainTopDownloadModel;
    MainTrendingModel mainTrendingModel;
    //History
    AdvancedWebView webView;
    private Dialog historyDialog, bookmarkedUrlsDialog;
    private LinearLayout adLayout;
    private AdView adView;
    // Downloader Stuff start here -----------------------
    String downloading_url;
    ViewPager pager_1;
    ViewPager pager_2;
    RelativeLayout rel_main_top;
    RelativeLayout rel_main_trending;
    ImageView btn_BrowseFb, btn_browseInstagram, btn_browseTwitter, btn_browseDailyMotion, btn_browseVimeo, btn_browseWp, btn_browseTorrent;
    private ImageView btn_wallpaper_download, btn_browseQuotes, btn_status_download, btn_ringTone, btn_vidWallpaper, btn_other;
    ImageView btnApplication, btnGames, btnThemes;
    ViewPager pager_add_1, pager_add_2;
    ImageView img_down_game_1, img_down_game_2, img_down_app_1, img_down_app_2;
    // Downloader Stuff Ends here.  -------------
    SearchListViewAdapter adapter;
    String website;
    /**
     * Id returned by DownloadManager.enqueue in Download; each new download overwrites it. It
     * stays 0 until the first download is enqueued.
     */
    long mDownloadReference;
    /**
     * Rebuilt and registered in every onResume and unregistered in onPause, so it listens only
     * while the activity is in the foreground.
     */
    BroadcastReceiver receiverDownloadComplete;
    int position_float;
    boolean is_check_float = false;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    View tabs;
    /**
     * Assigned only in Download.onPostExecute, just before the enqueue; the completion receiver
     * queries it.
     */
    private DownloadManager dm;
    String video_url;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Which list is active: "top", "trend", or empty before any choice. Header clicks, slider
     * touches and both pagination listeners set it. onClick reads it to pick the list to scroll
     * and the header image to show.
     */
    String listShown = "";


    int position_app = 0;
    int position_game = 0;

    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Created with this activity at construction. The matching activity callbacks forward
     * onCreate, onDestroy and onActivityResult to it, and the remove-ads menu items call
     * purchaseRemoveAds on it.
     */
    MyInAppPurchaseBilling myInAppPurchaseBilling = new MyInAppPurchaseBilling(this);

    /**
     * Static, so the count is shared by every instance of the activity and survives recreation
     * while the process lives. increaseMYClick is the only writer in this class.
     */
    public static int click_count;
    /**
     * Backing list for the suggestion ListView. It holds the five default sites first, followed by
     * every suggestion received during this activity's lifetime.
     */
    List<String> suggestionList = new ArrayList<>();
    String share_title = "";
    String share_link = "";



    //  Pagination stuff Start here --0------------------------

    private static final int PAGE_START = 1;
    private static final int PAGE_START_Trending = 1;
    /**
     * Raised by the top list's loadMoreItems and lowered in getMyDownloadVideo_more's success
     * callback. The scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLoadingtrending = false;
    /**
     * Set once a loaded top page number is above TOTAL_PAGES. The scroll listener reads it through
     * isLastPage().
     */
    private boolean isLastPage = false;
    private boolean isLastPagetrending = false;
    /**
     * Page cap shared by both lists. A page number up to 50 gets a loading footer, while page 51
     * marks the list as finished instead.
     */
    private int TOTAL_PAGES = 50;
    /**
     * The last requested top page. It starts at 1, the page getMyDownloadVideo loads, so the first
     * load triggered by scrolling asks for page 2.
     */
    private int currentPage = PAGE_START;
    private int currentPagetrending = PAGE_START_Trending;
    /**
     * Static index shared by both sliders' auto-advance runnables and page listeners. It wraps to
     * 0 when it reaches NUM_PAGES.
     */
    private static int currentPage_slider = 0;
    private static int currentPage_slider_game = 0;
    private static int currentPage_slider_app = 0;

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    //  Pagination stuff end here ---0-----------------------

    // slider arraylist ....
    ArrayList<String> arrayList_slider;
    ArrayList<String> arrayList_slider_trending;

    private static ArrayList<Model> modeList;
    private static int NUM_PAGES;         //slider my page
    /**
     * Bookmarked URLs stored in TinyDB under Constant.bookmarkslist. They are loaded in onCreate
     * and loaded again each time the bookmarks dialog opens.
     */
    private ArrayList<String> arrayListBookmarkedUrls = new ArrayList<String>();
    private int[] tabIcons = {
            R.drawable.home_btn,
            R.drawable.home_btn,
            R.drawable.home_btn
    };
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Half the display width in pixels, set in onCreate.
     */
    public int screenWidth;
    /**
     * Static, and also set to half the display width rather than the height.
     */
    public static int screenHeight;

    private InterstitialAd mInterstitialAd;
    private AdView adview;

    /**
     * The steps below run in a fixed order. init() must run before the two scroll listeners at the
     * end, because it finds both recycler views and creates the layout managers those listeners
     * are built with. init() also starts the top, trending and ad requests, and their callbacks
     * fill the lists later, after onCreate has returned.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the Answers and Crashlytics kits. The Answers.getInstance() call further down
        // needs the kit registered first.
        Fabric.with(this, new Answers(), new Crashlytics());

        myInAppPurchaseBilling.onCreate();

        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();

        // Every findViewById in this method and in init() depends on this layout being set first.
        setContentView(R.layout.activity_main);

        //----------------- Crashlytics stuff start here ------

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Tweet")
                .putContentType("Video")
                .putContentId("1234")
                .putCustomAttribute("Favorites Count", 20)
                .putCustomAttribute("Screen Orientation", "Landscape"));


        //------------------ Crashlytics stuff end here ---------

        init();

        String magnetHash = "magnet:?xt=urn:btih:0F49BC61F331288FFD7CC5665A3B598EA5481C20&dn=Jumanji%3A+Welcome+to+the+Jungle+%282017%29+%5BBluRay%5D+%5B1080p%5D+%5BYTS%5D+%5BYIFY%5D&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969%2Fannounce&tr=udp%3A%2F%2F9.rarbg.com%3A2710%2Fannounce&tr=udp%3A%2F%2Fp4p.arenabg.com%3A1337&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337&tr=udp%3A%2F%2Ftracker.opentrackr.org%3A1337%2Fannounce&tr=udp%3A%2F%2Ftracker.zer0day.to%3A1337%2Fannounce&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969%2Fannounce&tr=udp%3A%2F%2Fcoppersurfer.tk%3A6969%2Fannounce";

        addtorrentlink(magnetHash);


        // The banner is built in code with SMART_BANNER, which sizes it to the screen width, and
        // is placed inside adLayout. Its ad unit id comes from the adMobId string resource.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adview);

        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        // Only onAdLoaded changes the UI, by making adLayout visible; the other callbacks just
        // log.
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("tag", "adClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("tag", "adFailedToLoad " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("tag", "adLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("tag", "adOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("tag", "adLoaded");
                adLayout.setVisibility(View.VISIBLE);
            }
        });

        // The initial visibility follows connectivity. When offline, the container starts hidden,
        // but a later onAdLoaded still shows it.
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // A single interstitial instance serves the whole activity. It is loaded here and reloaded
        // after each close by the listener below, and showMYIntersial and showmyadd show it when
        // it is ready.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        //---- embeded webview ------

        view = this.getLayoutInflater().inflate(R.layout.tab_edit_text, null);
        // The WebView lives in a layout inflated with no parent, so it is never on screen. The
        // popup menu uses it to clear cache and history, and historyDialog calls
        // copyBackForwardList on it.
        webView = view.findViewById(R.id.myWebview);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Both values are half the display width: on a screen 1080 pixels wide, screenWidth and
        // screenHeight are both 540.
        screenWidth = displayMetrics.widthPixels / 2;
        screenHeight = displayMetrics.widthPixels / 2;

        tinyDB = new TinyDB(this);
        // Bookmarks are read once here. bookmarkedUrlsDialog reads them again so that it shows any
        // changes saved since.
        arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);

        tinyDB = new TinyDB(this);

        Toolbar toolbar = findViewById(R.id.mainToolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        // These five entries are the suggestions shown before any text is typed, and they stay at
        // the front of suggestionList.
        defaultSites = new String[]{"facebook.com", "vimeo.com", "dailymotion.com", "instagram.com", "twitter.com"};// put some default urls in search bar

        // The suggestion ListView starts hidden. onQueryTextChange shows it, and submitting or
        // closing the search bar hides it.
        list = findViewById(R.id.listview);

        // Pass results to ListViewAdapter Class
        for (int i = 0; i < defaultSites.length; i++) {
            suggestionList.add(defaultSites[i]);// add your static data to list which will show at top of search view...
        }


        // Set the ListViewAdapter into ListView
        adapter = new SearchListViewAdapter(this, suggestionList);
        list.setAdapter(adapter);
        list.setVisibility(View.GONE);
        editsearch = findViewById(R.id.search_and_address_bar);
        // On item on listview click
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping a suggestion copies it into the search bar and reads the text back from the
            // SearchView's inner EditText. It then builds Constant.google_query_url from that text
            // and opens MainthreeActivity, which receives the URL only through that static field.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editsearch.setQuery(suggestionList.get(position), false);

                SearchView editTextView = findViewById(R.id.search_and_address_bar);
                EditText searchTextView = editTextView.findViewById(R.id.search_src_text);
                String query = searchTextView.getText().toString();

                if (query.endsWith(".com") || query.endsWith(".org") || query.endsWith(".net") || query.endsWith(".edu") || query.endsWith(".gov") || query.endsWith(".mil") || query.endsWith(".int") || query.endsWith(".pk") || query.endsWith("/")) {
                    if (query.startsWith("https://") || query.startsWith("http://") || query.startsWith("www")) {
                        Constant.google_query_url = query;
                    } else {
                        Constant.google_query_url = "https://" + query;
                    }
                } else {
                    Constant.google_query_url = "https://www.google.com/search?q=";
                    Constant.google_query_url = Constant.google_query_url.concat(query);
                }


                startActivity(new Intent(MainActivity.this, MainthreeActivity.class));
                // The keyboard is hidden after the new screen has been started. Any exception here
                // is only logged, since the navigation has already happened.
                try {
                    // Check if no view has focus:
                    View curview = getCurrentFocus();
                    if (curview != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(curview.getWindowToken(), 0);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });

        // Tapping the collapsed SearchView expands it so typing can start.
        editsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editsearch.setIconified(false);

            }

        });
        // Closing hides the suggestion list; returning false lets the SearchView carry out its
        // normal close.
        editsearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                list.setVisibility(View.GONE);
                return false;
            }
        });
        // onQueryTextSubmit and onQueryTextChange in this class handle submits and text changes.
        editsearch.setOnQueryTextListener(this);

        SearchView editTextView = findViewById(R.id.search_and_address_bar);
        // search_src_text is the id of the EditText inside the support SearchView. Reaching it
        // directly is how the text and hint colours are set to white here.
        final EditText searchEditText = editTextView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // setSelection(length, 0) selects the whole text with its anchor at the end.
                // Returning false lets the normal long-press handling, such as the copy and paste
                // bar, still run.
                searchEditText.setSelection(searchEditText.getText().length(), 0);
                return false;
            }
        });

        // Storage permission is requested at start if it is missing, and the answer arrives in
        // onRequestPermissionsResult under EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE. Download
        // later writes into shared external storage.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        }

        // Each load-more on the top list raises isLoading, advances currentPage and fetches that
        // page. The first trigger moves currentPage from 1 to 2 and calls
        // getMyDownloadVideo_more(2). Scrolling this list also sets listShown to "top", so the
        // scroll-to-top button then targets this list.
        recycler_view.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                listShown = "top";

                if (listShown.equals("top") && currentPage > PAGE_START) {
                    Log.i("more", " " + currentPage);
                    getMyDownloadVideo_more(currentPage);
                }

                if (listShown.equals("trend")) {
                }

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The trending list pages in the same way with its own counter and flags. The first
        // trigger moves currentPagetrending from 1 to 2 and calls
        // getMyTrendingDownloadVideo_more(2). Both lists share the 50-page cap.
        recycler_view_trend.addOnScrollListener(new PaginationScrollListenerTrending(linearLayoutManager_trend) {
            @Override
            protected void loadMoreItems() {
                isLoadingtrending = true;
                currentPagetrending += 1;
                listShown = "trend";

                if (listShown.equals("trend") && currentPagetrending > PAGE_START_Trending) {
                    Log.i("more_trend", " " + currentPagetrending);

                    getMyTrendingDownloadVideo_more(currentPagetrending);
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPagetrending;
            }

            @Override
            public boolean isLoading() {
                return isLoadingtrending;
            }
        });

    }

    /**
     * Shared click handler for every view that init() and the two slider methods register with
     * setOnClickListener(this). Clicks on ids not listed in the switch do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            // img_scroll_one jumps the visible list back to the top. Before either list has been
            // chosen, listShown is empty and the top list is used.
            case R.id.img_scroll_one:
                try {
                    if (listShown.equals("trend")) {
                        recycler_view_trend.smoothScrollToPosition(0);
                    } else if (listShown.equals("top")) {
                        recycler_view.smoothScrollToPosition(0);
                    } else {
                        recycler_view.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_text:
                try {
                    // Tapping the header image sets its picture to match the active list. With no
                    // list chosen yet, it shows the top-list picture.
                    if (listShown.equals("trend")) {
                        img_text.setImageResource(R.drawable.trending_videos_text);
                    } else if (listShown.equals("top")) {
                        img_text.setImageResource(R.drawable.top_videos_text);
                    } else {
                        img_text.setImageResource(R.drawable.top_videos_text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The site buttons show an interstitial if one is ready and then start the matching
            // browsing screen. Several of them check isLoaded() again afterwards; showMYIntersial
            // has already started a fresh load, so that second check shows an ad only if one has
            // become ready by then.
            case R.id.btn_browseInstagram:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, BrowseInstagram.class));

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                break;

            case R.id.btn_browseQuotes:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, StatusAppMainActivity.class));
                break;

            case R.id.btn_browseTwitter:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, BrowseTwitter.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;

            case R.id.btn_browseDailyMotion:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, BrowseDailyMotion.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;

            case R.id.btn_browseVimeo:
                startActivity(new Intent(MainActivity.this, BrowseVimeo.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;

            case R.id.btn_browseWP:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, BrowseWhatsAppStatus.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;

            case R.id.btn_wallpaper_download:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
                break;

            case R.id.btn_browse:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, BrowseFacebook.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;

            // The header rows switch lists by visibility. The chosen list becomes VISIBLE and the
            // other INVISIBLE, which keeps its space in the layout, whereas the slider touches use
            // GONE.
            case R.id.rel_main_top:

                showMYIntersial();

                recycler_view_trend.setVisibility(View.INVISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                listShown = "top";
                break;

            case R.id.rel_main_trending:

                showMYIntersial();

                recycler_view_trend.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.INVISIBLE);
                listShown = "trend";
                break;

            // BrowseBeTube takes the page to open from the "opensite" extra; openMyVideo and
            // dialog_other use the same key.
            case R.id.btn_status_download:
                showMYIntersial();
                Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
                intent.putExtra("opensite", "http://posto.pk");
                startActivity(intent);
                break;

            case R.id.btn_ringTone:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, MainActivityRingTone.class));
                break;

            case R.id.btn_other:
                showMYIntersial();
                dialog_other();
                break;

            case R.id.btn_vidWallpaper:
                showMYIntersial();
                startActivity(new Intent(MainActivity.this, CategoryGif.class));
                break;

            case R.id.img_down_game_1:
                showMYIntersial();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.bricks.smasher.latest")));
                break;
            case R.id.img_down_game_2:
                showMYIntersial();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.rangii.brainiton")));
                break;

            case R.id.img_down_app_1:
                showMYIntersial();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.pdf.reader.magnifier.free")));

                break;
            case R.id.img_down_app_2:
                showMYIntersial();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.vpn.supervpnsecure")));
                break;
        }


    }

    @Override public void retryPageLoad() {

        if (listShown.equals("top")) {
        }

        if (listShown.equals("trend")) {
        }
    }

    /**
     * Orders records by download count parsed as an integer, highest first: counts "5", "12" and
     * "3" sort as 12, 5, 3. A count that does not parse leaves i1 or i2 null, so compareTo throws
     * and the sort ends in the caller's catch.
     */
    public class DownloadCountComparator implements Comparator<VideoDownloaderPostedRecord> {
        public int compare(VideoDownloaderPostedRecord left, VideoDownloaderPostedRecord right) {

            Integer i1 = null;
            Integer i2 = null;
            try {
                i2 = Integer.valueOf(right.getCount());
                i1 = Integer.valueOf(left.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return i2.compareTo(i1);
        }
    }

    /**
     * Every case except the overlay one reports "granted" only when the first result is
     * PERMISSION_GRANTED. An empty grantResults, as when the request is cancelled, counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RECORD_PERMISSION_REQUEST_CODE: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case CAMERA_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;

            case SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case GET_TASKS_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case READ_CALL_LOG_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case OVERLAY_PERMISSION_REQ_CODE: {
                // Overlay permission is granted on a settings screen rather than through a runtime
                // dialog. Its state is therefore read from Settings.canDrawOverlays, available
                // from API 23, instead of from grantResults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "SYSTEM_ALERT_WINDOW Permission Denied ", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    // ===================================================================

    public class MarshMallowPermission {

        /**
         * Pairs a check method and a request method for each permission. The given activity is the
         * context for the checks and the one whose onRequestPermissionsResult receives the
         * answers.
         */
        Activity activity;

        public MarshMallowPermission(Activity activity) {
            this.activity = activity;
        }



        /**
         * Each check reports whether the permission is granted at this moment, and none of them
         * prompts the user.
         */
        public boolean checkPermissionToGetTasks() {

            int result = ContextCompat.checkSelfPermission(activity, permission.GET_TASKS);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        public boolean checkPermissionForSysAlertWindow() {

            int result = ContextCompat.checkSelfPermission(activity, permission.SYSTEM_ALERT_WINDOW);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        public boolean checkPermissionForRecord() {

            int result = ContextCompat.checkSelfPermission(activity, permission.RECORD_AUDIO);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        public boolean checkPermissionForExternalStorage() {

            int result = ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        public boolean checkPermissionForCamera() {

            int result = ContextCompat.checkSelfPermission(activity, permission.CAMERA);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        public boolean checkPermissionForREAD_CALL_LOG() {

            int result = ContextCompat.checkSelfPermission(activity, permission.READ_CALL_LOG);

            if (result == PackageManager.PERMISSION_GRANTED) {

                return true;

            } else {

                return false;

            }

        }

        /**
         * When the system says a rationale should be shown, which happens after the user has
         * denied once, these methods show a toast and do not request. Otherwise the system dialog
         * appears and the answer comes back through onRequestPermissionsResult.
         */
        public void requestPermissionToGetTasks() {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.GET_TASKS)) {
                Toast.makeText(activity, "GET TASKS permission needed to know about Tasks. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.GET_TASKS}, RECORD_PERMISSION_REQUEST_CODE);
            }

        }

        public void requestPermissionForSysAlertWindow() {


            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.SYSTEM_ALERT_WINDOW)) {
                Toast.makeText(activity, "SYSTEM ALERT WINDOW permission needed to draw lock over other apps. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.SYSTEM_ALERT_WINDOW}, SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE);
            }

        }

        public void requestPermissionForRecord() {


            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.RECORD_AUDIO)) {
                Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
            }

        }

        public void requestPermissionForExternalStorage() {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForCamera() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.CAMERA)) {
                Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForREAD_CALL_LOG() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.READ_CALL_LOG)) {
                Toast.makeText(activity, "READ_CALL_LOG permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission.READ_CALL_LOG}, READ_CALL_LOG_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Declared here but set up in onCreate: the default site names, the suggestion ListView and
     * the search bar.
     */
    String defaultSites[];
    ListView list;
    SearchView editsearch;


    /**
     * A network counts as available when it is connected or still connecting. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    // ==================================================

    @Override
    public void onBackPressed() {
        // While the search bar is expanded, back clears the query and collapses the bar. Only a
        // back press on the collapsed bar leaves the activity.
        if (!editsearch.isIconified()) {
            editsearch.setQuery("", false);
            editsearch.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each call starts loading a fresh interstitial, and the instance reports isLoaded() once the
     * ad arrives.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {

        // Billing is released and the Volley queue is stopped, so suggestion requests still in
        // flight are not dispatched after the activity goes away.
        myInAppPurchaseBilling.onDestroy();
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch absorbs it.
        try {
            unregisterReceiver(receiverDownloadComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {

        // A new receiver is created on every resume and registered for ACTION_DOWNLOAD_COMPLETE,
        // matching the unregister in onPause. Downloads that finish while the activity is paused
        // produce no toast here.
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the download enqueued most recently by Download is reported; completions
                // of earlier or other downloads are ignored. The -1 default covers broadcasts
                // without an id.
                if (mDownloadReference == downloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    // Filtering by the id yields the single row for that download. The cursor's
                    // first row gives its status and, for failures, the numeric reason.
                    Cursor c = dm.query(query);

                    c.moveToFirst();
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    int description = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                    int title = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                    // Only the successful, pending and failed states show a toast. The failure
                    // toast appends the COLUMN_REASON number to its text unchanged.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(MainActivity.this, "Downloading Successfully Completed", Toast.LENGTH_SHORT).show();

                            break;
                        case DownloadManager.STATUS_PENDING:
                            Toast.makeText(MainActivity.this, "Downloading file...please wait", Toast.LENGTH_SHORT).show();

                            break;
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(MainActivity.this, "Downloading_Failed" + reason, Toast.LENGTH_SHORT).show();

                            break;

                    }

                }
            }
        };
        registerReceiver(receiverDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees the result first, so a purchase flow it started can finish before the
        // default handling runs.
        myInAppPurchaseBilling.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }


    // Navigation Drawer Stuff Start here
    public void handle_clicks(View view) {
        // Drawer click handler, with the public (View) signature that the android:onClick layout
        // attribute requires. Share, rate, sponsors and downloads show an interstitial if one is
        // ready.
        switch (view.getId()) {
            case R.id.nav_share_app:
                showmyadd();
                try {
                    // The share text is the app's store page link. createChooser lets the user
                    // pick the target app, and any failure is only logged.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    i.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                    i.putExtra(Intent.EXTRA_SUBJECT, "Best FB Video Downloading App");
                    i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader");
                    startActivity(Intent.createChooser(i, "Share this app via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.nav_rate_us:
                showmyadd();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader"));
                startActivity(browserIntent);
                break;
            case R.id.nav_home:

                break;
            case R.id.nav_sponsors:
                startActivity(new Intent(getBaseContext(), SponsorActivity.class));

                showmyadd();


                break;

            case R.id.nav_remove_ads:
                // Starts the remove-ads purchase. Activity results return through
                // onActivityResult, which forwards them to the billing helper.
                myInAppPurchaseBilling.purchaseRemoveAds();

                break;

            case R.id.nav__more_content:
                startActivity(new Intent(this, ContentPrivacy.class));

                break;

            case R.id.nav__more_menu:
                // The more-menu opens a popup anchored to that same drawer icon.
                doPopup(findViewById(R.id.nav__more_menu));
                break;
            case R.id.nav_privacy:
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                intentPrivacy.setData(Uri.parse("http://privacy-policy.example/2018/06/privacy-policy.html"));
                startActivity(intentPrivacy);

                break;
            case R.id.nav_downloads:
                showmyadd();
                startActivity(new Intent(getBaseContext(), MySavedFiles.class));
                break;

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Menu-item version of the drawer actions; returning true marks the tapped item as
        // selected.
        int id = item.getItemId();

        if (id == R.id.nav_downloads) {
            startActivity(new Intent(getBaseContext(), MySavedFiles.class));
        } else if (id == R.id.nav_privacy) {

            Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
            intentPrivacy.setData(Uri.parse("http://app-privacy.example/2018/03/privacy-policy.html"));
            startActivity(intentPrivacy);


        } else if (id == R.id.nav_sponsors) {
            Intent browserIntent_sponsor = new Intent(Intent.ACTION_VIEW);
            browserIntent_sponsor.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cleanmaster.booster.security"));
            startActivity(browserIntent_sponsor);
        } else if (id == R.id.nav_remove_ads) {
            myInAppPurchaseBilling.purchaseRemoveAds();
        } else if (id == R.id.nav_rate_us) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader"));
            startActivity(browserIntent);

        } else if (id == R.id.nav_share_app) {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                i.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_SUBJECT, "Best FB Video Downloading App");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader");
                startActivity(Intent.createChooser(i, "Share this app via"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return true;
    }

    // Navigation Drawer Stuff end here

    private void doPopup(ImageView view) {
        // The listener is set before the menu is inflated and shown. Returning false from it
        // leaves the click unconsumed after the chosen action has run.
        IconizedMenu popDownloadlist = new IconizedMenu(this, view);
        popDownloadlist.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_Url:
                        startActivity(new Intent(getBaseContext(), ManualDownloadByLink.class));
                        break;

                    case R.id.nav_Bookmarks:
                        bookmarkedUrlsDialog();
                        break;
                    case R.id.clear_history:
                        historyDialog();
                        break;

                    case R.id.nav_clear_history:
                        try {
                            webView.clearCache(true);
                            webView.clearHistory();
                            // The stored set is copied, cleared and written back, so "history"
                            // ends up as an empty set, and commit writes it synchronously before
                            // the toast. Together with clearing the WebView cache and history,
                            // this empties the list that historyDialog shows.
                            Set<String> history_set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
                            ArrayList<String> tasksList_getting = new ArrayList<String>(history_set);
                            tasksList_getting.clear();
                            Set<String> new_List = new HashSet<>(tasksList_getting);
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putStringSet("history", new_List).commit();
                            Toast.makeText(MainActivity.this, "History Cleared", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.nav_privacy:
                        Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                        intentPrivacy.setData(Uri.parse("http://privacy-policy.example/2018/06/privacy-policy.html"));
                        startActivity(intentPrivacy);
                        break;

                    case R.id.nav_rate_us:
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader"));
                        startActivity(browserIntent);
                        break;

                    case R.id.nav_sponsors:
                        showmyadd();
                        startActivity(new Intent(getBaseContext(), SponsorActivity.class));
                        break;

                    case R.id.nav_remove_ads:
                        myInAppPurchaseBilling.purchaseRemoveAds();

                        break;
                    case R.id.nav_share_app:
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            i.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                            i.putExtra(Intent.EXTRA_SUBJECT, "TikTok Downloader");
                            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader");
                            startActivity(Intent.createChooser(i, "Share this app via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;

            }
        });
        MenuInflater inflater = popDownloadlist.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_non_browsing_activity, popDownloadlist.getMenu());
        popDownloadlist.show();
    }

    public void bookmarkedUrlsDialog() {
        // The dialog reuses the history layout and SearchListViewAdapter. The bookmark list is
        // read again from TinyDB each time, so bookmarks saved since onCreate appear too.
        bookmarkedUrlsDialog = new Dialog(this);
        bookmarkedUrlsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bookmarkedUrlsDialog.setContentView(R.layout.historydialog);
        bookmarkedUrlsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView mListView = bookmarkedUrlsDialog.findViewById(R.id.listview);
        TextView tvNothing = bookmarkedUrlsDialog.findViewById(R.id.tvNothing);

        arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);

        mListView.setAdapter(new SearchListViewAdapter(this, arrayListBookmarkedUrls));// reuse the adapter for other purpose
        if (arrayListBookmarkedUrls.isEmpty()) {
            tvNothing.setVisibility(View.VISIBLE);
        } else {
            tvNothing.setVisibility(View.GONE);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                editsearch.setQuery(arrayListBookmarkedUrls.get(position), false);

                SearchView editTextView = findViewById(R.id.search_and_address_bar);
                EditText searchTextView = editTextView.findViewById(R.id.search_src_text);
                String query = searchTextView.getText().toString();

                if (query.endsWith(".com") || query.endsWith(".org") || query.endsWith(".net") || query.endsWith(".edu") || query.endsWith(".gov") || query.endsWith(".mil") || query.endsWith(".int") || query.endsWith(".pk")) {
                    //load query in web view
                    if (query.startsWith("https://")) {
                        Constant.google_query_url = query;
                    } else if (query.startsWith("http://")) {
                        Constant.google_query_url = query;
                    } else {
                        Constant.google_query_url = "https://" + query;
                    }
                } else {
                    if (query.startsWith("http://")) {
                        Constant.google_query_url = query;
                    } else if (query.startsWith("https://")) {
                        Constant.google_query_url = query;
                    } else {
                        //search query in google
                        Constant.google_query_url = "https://www.google.com/search?q=";
                        Constant.google_query_url = Constant.google_query_url.concat(query);
                    }
                }

                startActivity(new Intent(MainActivity.this, MainthreeActivity.class));
                try {
                    // Check if no view has focus:
                    View curview = getCurrentFocus();
                    if (curview != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(curview.getWindowToken(), 0);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // The dialog is dismissed last, after the new screen has started.
                bookmarkedUrlsDialog.dismiss();
            }
        });
        bookmarkedUrlsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        bookmarkedUrlsDialog.show();
    }

    public void historyDialog() {
        // Lists the URLs stored under "history" in the default SharedPreferences. Because they
        // come from a set, they appear in no fixed order, and an empty set shows the tvNothing
        // text instead.
        historyDialog = new Dialog(this);
        historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyDialog.setContentView(R.layout.historydialog);
        historyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvNothing = historyDialog.findViewById(R.id.tvNothing);
        ListView mListView = historyDialog.findViewById(R.id.listview);
        final WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        ArrayList<String> urlsForHistory = new ArrayList<String>();
        for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
            urlsForHistory.add(mWebBackForwardList.getItemAtIndex(i).getOriginalUrl());
        }

        Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
        ArrayList<String> tasksList = new ArrayList<String>(history);

        mListView.setAdapter(new SearchListViewAdapter(this, tasksList));
        if (tasksList.isEmpty()) {
            tvNothing.setVisibility(View.VISIBLE);
        } else {
            tvNothing.setVisibility(View.GONE);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                editsearch.setQuery(tasksList.get(position), false);

                SearchView editTextView = findViewById(R.id.search_and_address_bar);
                EditText searchTextView = editTextView.findViewById(R.id.search_src_text);
                String query = searchTextView.getText().toString();

                // The domain case follows the same rules as the bookmarks, but any other text
                // becomes a search, even when it already starts with a scheme.
                if (query.endsWith(".com") || query.endsWith(".org") || query.endsWith(".net") || query.endsWith(".edu") || query.endsWith(".gov") || query.endsWith(".mil") || query.endsWith(".int") || query.endsWith(".pk")) {
                    //load query in web view
                    if (query.startsWith("https://") || query.startsWith("http://")) {
                        Constant.google_query_url = query;
                    } else {
                        Constant.google_query_url = "https://" + query;
                    }
                } else {
                    //search query in google
                    Constant.google_query_url = "https://www.google.com/search?q=";
                    Constant.google_query_url = Constant.google_query_url.concat(query);
                }

                startActivity(new Intent(MainActivity.this, MainthreeActivity.class));
                try {
                    // Check if no view has focus:
                    View curview = getCurrentFocus();
                    if (curview != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(curview.getWindowToken(), 0);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                historyDialog.dismiss();

            }
        });
        historyDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        historyDialog.show();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // The suffix list here is longer than in the list and dialog handlers, adding .cu, .live,
        // .tv and .tech, so "abc.tv" opens as an address only when typed and submitted. Returning
        // false lets the SearchView also run its default submit handling.
        list.setVisibility(View.GONE);

        if (query.endsWith(".com") || query.endsWith(".org") || query.endsWith(".net") || query.endsWith(".edu") || query.endsWith(".gov") || query.endsWith(".mil") || query.endsWith(".int") || query.endsWith(".pk") || query.endsWith(".cu") || query.endsWith(".live") || query.endsWith(".tv") || query.endsWith(".tech") || query.endsWith("/")) {
            //load query in web view
            if (query.startsWith("https://") || query.startsWith("http://")) {
                Constant.google_query_url = query;
            } else {
                Constant.google_query_url = "https://" + query;
            }
        } else {
            //search query in google
            Constant.google_query_url = "https://www.google.com/search?q=";
            Constant.google_query_url = Constant.google_query_url.concat(query);
        }

        startActivity(new Intent(this, MainthreeActivity.class));
        try {
            // Check if no view has focus:
            View curview = getCurrentFocus();
            if (curview != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(curview.getWindowToken(), 0);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String text) {
        // Every text change shows the list and sends one request to Google's suggestion service.
        // Uri.encode escapes the text, so "a b" is sent as "a%20b".
        list.setVisibility(View.VISIBLE);
        String url = "https://suggestqueries.google.com/complete/search?q=" + Uri.encode(text) + "&client=firefox&hl=en";

        // Fetch search suggestions for the typed text
        if (queue == null) queue = Volley.newRequestQueue(this);
        StringRequest getRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {
                            if (response != null) {
                                // The reply is expected to be a JSON array whose element 1 is the
                                // array of suggestions. For ["cat",["cat","cats"]], "cat" and
                                // "cats" are appended to suggestionList.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONArray suggestions = new JSONArray(jsonArray.getString(1));

                                for (int i = 0; i < suggestions.length(); i++) {
                                    // Suggestions are appended to suggestionList, which also holds the
                                    // five default sites. Nothing here clears it, so entries from
                                    // earlier responses stay, and filter(text) decides what is
                                    // shown.
                                    suggestionList.add(suggestions.getString(i));
                                    // The adapter is rebuilt after each appended suggestion, and
                                    // filter(text) narrows what the list shows to entries matching
                                    // the current text.
                                    adapter = new SearchListViewAdapter(MainActivity.this, suggestionList);
                                    list.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    adapter.filter(text);
                                }

                                // Volley delivers responses on the main thread, so this refresh
                                // runs immediately.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        adapter = new SearchListViewAdapter(MainActivity.this, suggestionList);
                                        list.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        adapter.filter(text);
                                    }
                                });
                            } else {
                                Log.e("MainActivity", "Couldn't get json from server.Its Null");
                            }
                        } catch (Exception e) {
                            // A reply that is not in the expected shape throws inside the try and
                            // is only logged; suggestionList keeps the entries it already had.
                            e.printStackTrace();
                            Log.e("MainActivity", "Json Exception " + e);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("MainActivity", "VolleyError" + error);
                    }
                });
        // Uses a 10000 ms timeout and 0 retries: a slow reply fails once, and the error listener
        // only logs it.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getRequest);

        // The list is refreshed right away from the current entries, so filtering keeps up with
        // the typing before any reply arrives.
        adapter = new SearchListViewAdapter(this, suggestionList);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.filter(text);
        adapter.filter(text);

        return false;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragment(), "Trending");
        adapter.addFragment(new TwoFragment(), "Entertainment");
        adapter.addFragment(new ThreeFragment(), "Films");
        adapter.addFragment(new ThreeFragment(), "Movies");
        adapter.addFragment(new ThreeFragment(), "Trending");
        adapter.addFragment(new ThreeFragment(), "tainment");
        adapter.addFragment(new ThreeFragment(), "Films");
        adapter.addFragment(new ThreeFragment(), "Movies");
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    public void init() {

        // init() finds the views and builds the lists, adapters and layout managers before it
        // starts the three requests at its end. The request callbacks write into these objects, so
        // this order has to stay.
        appbarlay = findViewById(R.id.appbarlay);

        // ---------- make required Array list ----------------------
        downlink = new ArrayList<>();
        urlArrayList = new ArrayList<>();
        qualityArrayList = new ArrayList<>();
        titleArrayList = new ArrayList<>();
        posterArrayList = new ArrayList<>();
        tinyDB = new TinyDB(this);
        img_scroll_one = findViewById(R.id.img_scroll_one);
        rel_main_top = findViewById(R.id.rel_main_top);
        rel_main_trending = findViewById(R.id.rel_main_trending);

        videoDownloaderArrayList_first = new ArrayList<>();
        videoDownloaderArrayList = new ArrayList<>();
        videoDownloader_trending_ArrayList = new ArrayList<>();
        top_videoDownloaderArrayList = new ArrayList<>();
        trending_videoDownloaderArrayList = new ArrayList<>();
        trending_videoDownloaderArrayList_slider = new ArrayList<>();

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view_trend = findViewById(R.id.recycler_view_trend);
        madapterRecyclerView = new AdapterMainActivityRecyclerView(this);
        madapterRecyclerView_trend = new AdapterMainActivityRecyclerView(this);

        // Each list has its own layout manager, because each pagination listener tracks scrolling
        // through the manager it was given.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager_trend = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(madapterRecyclerView);

        recycler_view_trend.setLayoutManager(linearLayoutManager_trend);
        recycler_view_trend.setItemAnimator(new DefaultItemAnimator());
        recycler_view_trend.setAdapter(madapterRecyclerView_trend);
        // The trending list starts GONE, so the top list is the one shown first.
        recycler_view_trend.setVisibility(View.GONE);

        pager_2 = findViewById(R.id.pager_2);
        img_scroll_one.setOnClickListener(this);

        img_text = findViewById(R.id.img_text);
        img_text.setOnClickListener(this);

        btn_BrowseFb = findViewById(R.id.btn_browse);
        btn_BrowseFb.setOnClickListener(this);

        btn_browseVimeo = findViewById(R.id.btn_browseVimeo);
        btn_browseVimeo.setOnClickListener(this);

        btn_browseInstagram = findViewById(R.id.btn_browseInstagram);
        btn_browseInstagram.setOnClickListener(this);

        btn_browseDailyMotion = findViewById(R.id.btn_browseDailyMotion);
        btn_browseDailyMotion.setOnClickListener(this);

        btn_status_download = findViewById(R.id.btn_status_download);
        btn_status_download.setOnClickListener(this);

        btn_browseTwitter = findViewById(R.id.btn_browseTwitter);
        btn_browseTwitter.setOnClickListener(this);

        btn_browseWp = findViewById(R.id.btn_browseWP);
        btn_browseWp.setOnClickListener(this);

        btn_wallpaper_download = findViewById(R.id.btn_wallpaper_download);
        btn_wallpaper_download.setOnClickListener(this);

        btn_browseQuotes = findViewById(R.id.btn_browseQuotes);
        btn_browseQuotes.setOnClickListener(this);

        btn_browseTorrent = findViewById(R.id.btn_browseTorrent);
        btn_browseTorrent.setOnClickListener(this);

        btn_ringTone = findViewById(R.id.btn_ringTone);
        btn_ringTone.setOnClickListener(this);

        btn_other = findViewById(R.id.btn_other);
        btn_other.setOnClickListener(this);

        btn_vidWallpaper = findViewById(R.id.btn_vidWallpaper);
        btn_vidWallpaper.setOnClickListener(this);

        img_down_game_1 = findViewById(R.id.img_down_game_1);
        img_down_game_2 = findViewById(R.id.img_down_game_2);

        img_down_app_1 = findViewById(R.id.img_down_app_1);
        img_down_app_2 = findViewById(R.id.img_down_app_2);

        img_down_game_1.setOnClickListener(this);
        img_down_game_2.setOnClickListener(this);

        img_down_app_1.setOnClickListener(this);
        img_down_app_2.setOnClickListener(this);

        // The three requests run independently, so their callbacks can arrive in any order. Each
        // callback writes only its own fields and views.
        getMyDownloadVideo();
        getMyTrendingDownloadVideo();
        getmyAdmodel();

    }

    public void set_top_adapter() {

    }

    public void set_trend_adapter() {

    }

    public void load_fb_inter_ad() {

    }

    /**
     * Loads the first top page. It sorts the page by count, copies the three highest records into
     * top_videoDownloaderArrayList, builds the top slider from them, then adds the page to the
     * list with a loading footer while pages remain.
     */
    public void getMyDownloadVideo() {
        //get top page json
        Callingwebservices_TopDownload.getInstance().getMyDownloadVideo(getApplicationContext(), new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                mainTopDownloadModel = ((MainTopDownloadModel) object);
                videoDownloaderArrayList = mainTopDownloadModel.getVideoDownloaderPostedRecord();

                try {
                    // A count that does not parse ends the sort in this catch, and the page is
                    // still added to the list below.
                    Collections.sort(videoDownloaderArrayList, new DownloadCountComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // With fewer than three records the slider list stays empty, so the top slider
                // shows nothing. With counts 12, 5, 3 and 1 after sorting, the records with counts
                // 12, 5 and 3 are copied.
                if (videoDownloaderArrayList.size() >= 3) {

                    for (int i = 0; i < 3; i++) {

                        VideoDownloaderPostedRecord videoDownloaderPostedRecord = new VideoDownloaderPostedRecord();
                        videoDownloaderPostedRecord.setCount(videoDownloaderArrayList.get(i).getCount());
                        videoDownloaderPostedRecord.setDownloadingUrl(videoDownloaderArrayList.get(i).getDownloadingUrl());
                        videoDownloaderPostedRecord.setDownloadPostId(videoDownloaderArrayList.get(i).getDownloadPostId());
                        videoDownloaderPostedRecord.setThumbnail(videoDownloaderArrayList.get(i).getThumbnail());
                        videoDownloaderPostedRecord.setTitle(videoDownloaderArrayList.get(i).getTitle());
                        videoDownloaderPostedRecord.setVideoUrl(videoDownloaderArrayList.get(i).getVideoUrl());
                        videoDownloaderPostedRecord.setTimeStamp(videoDownloaderArrayList.get(i).getTimeStamp());

                        if (i < 1) {
                            top_videoDownloaderArrayList.add(videoDownloaderPostedRecord);
                        } else if (i < 2) {
                            top_videoDownloaderArrayList.add(videoDownloaderPostedRecord);

                        } else {
                            top_videoDownloaderArrayList.add(videoDownloaderPostedRecord);
                        }
                    }
                }
                // A second reference to the same list, not a copy.
                videoDownloaderArrayList_first = videoDownloaderArrayList;

                top_slider();
                madapterRecyclerView.addAll(videoDownloaderArrayList);

                // currentPage is still 1 here, so the footer is added; only a page number above 50
                // sets isLastPage.
                if (currentPage <= TOTAL_PAGES) madapterRecyclerView.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads one more top page when the list is scrolled near its end. It drops the footer, lowers
     * isLoading, sorts the page and appends it, then adds a new footer unless the page number is
     * past the cap.
     */
    public void getMyDownloadVideo_more(int page) {
        //get next top page json
        Callingwebservices_TopDownload.getInstance().getMyDownloadVideo_more(getApplicationContext(), page, new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                madapterRecyclerView.removeLoadingFooter();
                isLoading = false;
                mainTopDownloadModel = ((MainTopDownloadModel) object);
                // clear() empties the list object that both videoDownloaderArrayList and
                // videoDownloaderArrayList_first point to, before the field is repointed at the
                // new page.
                videoDownloaderArrayList.clear();
                videoDownloaderArrayList = mainTopDownloadModel.getVideoDownloaderPostedRecord();
                try {
                    Collections.sort(videoDownloaderArrayList, new DownloadCountComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                videoDownloaderArrayList_first = videoDownloaderArrayList;
                madapterRecyclerView.addAll(videoDownloaderArrayList);

                // Page 50 gets a footer again. Page 51 sets isLastPage, which the scroll listener
                // reads through isLastPage().
                if (page <= TOTAL_PAGES) madapterRecyclerView.addLoadingFooter();
                else isLastPage = true;

            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads the first trending page and merges its raw rows into one record per post, as the loop
     * below describes. It then picks up to three records for the trending slider, builds the
     * slider and fills the trending list. Any exception anywhere in this callback is only logged.
     */
    public void getMyTrendingDownloadVideo() {
        Callingwebservices_TopDownload.getInstance().getMyTrendingDownloadVideo(getApplicationContext(), new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                try {
                    mainTrendingModel = ((MainTrendingModel) object);
                    videoDownloader_trending_ArrayList = mainTrendingModel.getVideoDownloaderTredingRecord();

                    // When row i and row i+1 share an object id, they start one post. The record
                    // takes its title from row i, and its video URL and thumbnail from whichever
                    // of rows i or i+1 has the matching meta key, otherwise from row i+2. i = i +
                    // 2 plus the loop step then moves to row i+3, so rows 0, 1 and 2 of one post
                    // give one record and the next check starts at row 3. A row whose id differs
                    // from the next row's is skipped on its own.
                    for (int i = 0; i < videoDownloader_trending_ArrayList.size(); i++) {

                        try {


                            // Near the end of the list, i+1 or i+2 runs past the last row. That
                            // exception is caught for this row only and logged, and the loop goes
                            // on.
                            if (videoDownloader_trending_ArrayList.get(i).getObjectId().equals(videoDownloader_trending_ArrayList.get(i + 1).getObjectId())) {

                                //add into new list for first arrayList.
                                VideoDownloaderPostedRecord videoDownloaderPostedRecord = new VideoDownloaderPostedRecord();
                                videoDownloaderPostedRecord.setTitle(videoDownloader_trending_ArrayList.get(i).getPostTitle());


                                if (videoDownloader_trending_ArrayList.get(i).getMetaKey().equals("jtheme_video_url")) {
                                    videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i).getMetaValue());
                                } else if (videoDownloader_trending_ArrayList.get(i + 1).getMetaKey().equals("jtheme_video_url")) {
                                    videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i + 1).getMetaValue());
                                } else {
                                    videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i + 2).getMetaValue());
                                }

                                if (videoDownloader_trending_ArrayList.get(i).getMetaKey().equals("_video_thumbnail")) {
                                    videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i).getMetaValue());
                                } else if (videoDownloader_trending_ArrayList.get(i + 1).getMetaKey().equals("_video_thumbnail")) {
                                    videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i + 1).getMetaValue());
                                } else {
                                    videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i + 2).getMetaValue());
                                }


                                trending_videoDownloaderArrayList.add(videoDownloaderPostedRecord);

                                i = i + 2;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The slider gets copies of the first three merged records, but only when
                    // there are at least three. A trailing "\r\n" is cut from each video URL and
                    // every pair of single quotes removed, so "''a/b.mp4\r\n" becomes "a/b.mp4".
                    if (trending_videoDownloaderArrayList.size() >= 3) {


                        for (int i = 0; i < 3; i++) {

                            VideoDownloaderPostedRecord videoDownloaderPostedRecord = new VideoDownloaderPostedRecord();
                            videoDownloaderPostedRecord.setTitle(trending_videoDownloaderArrayList.get(i).getTitle());

                            if (trending_videoDownloaderArrayList.get(i).getVideoUrl().endsWith("\r\n")) {
                                String videoUrl = trending_videoDownloaderArrayList.get(i).getVideoUrl();
                                videoUrl = videoUrl.substring(0, videoUrl.length() - 2);
                                videoUrl = videoUrl.replaceAll("\'\'", "");
                                videoDownloaderPostedRecord.setVideoUrl(videoUrl);
                            } else {
                                videoDownloaderPostedRecord.setVideoUrl(trending_videoDownloaderArrayList.get(i).getVideoUrl());
                            }


                            videoDownloaderPostedRecord.setThumbnail(trending_videoDownloaderArrayList.get(i).getThumbnail());

                            trending_videoDownloaderArrayList_slider.add(videoDownloaderPostedRecord);

                        }

                    }

                    trending_slider();

                    madapterRecyclerView_trend.addAll(trending_videoDownloaderArrayList);

                    // currentPagetrending is still 1 here, so the footer is added.
                    if (currentPagetrending <= TOTAL_PAGES)
                        madapterRecyclerView_trend.addLoadingFooter();
                    else isLastPagetrending = true;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads a further trending page. It drops the footer, lowers isLoadingtrending and clears both
     * trending lists, then merges the new rows by the same rules as the first page and appends the
     * resulting records to the trending list.
     */
    public void getMyTrendingDownloadVideo_more(int trending_more_page) {
        Callingwebservices_TopDownload.getInstance().getMyTrendingDownloadVideo_more(getApplicationContext(),
                trending_more_page, new ResponseChecker() {
                    @Override
                    public void onSuccess(Object object) {

                        try {

                            madapterRecyclerView_trend.removeLoadingFooter();
                            isLoadingtrending = false;
                            mainTrendingModel = ((MainTrendingModel) object);
                            // Both lists are emptied so that the addAll below receives only this
                            // page's records.
                            videoDownloader_trending_ArrayList.clear();

                            trending_videoDownloaderArrayList.clear();
                            videoDownloader_trending_ArrayList = mainTrendingModel.getVideoDownloaderTredingRecord();

                            for (int i = 0; i < videoDownloader_trending_ArrayList.size(); i++) {

                                try {

                                    if (videoDownloader_trending_ArrayList.get(i).getObjectId().equals(videoDownloader_trending_ArrayList.get(i + 1).getObjectId())) {

                                        //add into new list for first arrayList.
                                        VideoDownloaderPostedRecord videoDownloaderPostedRecord = new VideoDownloaderPostedRecord();
                                        videoDownloaderPostedRecord.setTitle(videoDownloader_trending_ArrayList.get(i).getPostTitle());

                                        if (videoDownloader_trending_ArrayList.get(i).getMetaKey().equals("jtheme_video_url")) {
                                            videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i).getMetaValue());
                                        } else if (videoDownloader_trending_ArrayList.get(i + 1).getMetaKey().equals("jtheme_video_url")) {
                                            videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i + 1).getMetaValue());
                                        } else {
                                            videoDownloaderPostedRecord.setVideoUrl(videoDownloader_trending_ArrayList.get(i + 2).getMetaValue());
                                        }

                                        if (videoDownloader_trending_ArrayList.get(i).getMetaKey().equals("_video_thumbnail")) {
                                            videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i).getMetaValue());
                                        } else if (videoDownloader_trending_ArrayList.get(i + 1).getMetaKey().equals("_video_thumbnail")) {
                                            videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i + 1).getMetaValue());
                                        } else {
                                            videoDownloaderPostedRecord.setThumbnail(videoDownloader_trending_ArrayList.get(i + 2).getMetaValue());
                                        }

                                        trending_videoDownloaderArrayList.add(videoDownloaderPostedRecord);

                                        i = i + 2;

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                            // Three records are again copied to the slider list when there are at
                            // least three, this time without trimming "\r\n".
                            if (trending_videoDownloaderArrayList.size() >= 3) {


                                for (int i = 0; i < 3; i++) {

                                    VideoDownloaderPostedRecord videoDownloaderPostedRecord = new VideoDownloaderPostedRecord();
                                    videoDownloaderPostedRecord.setTitle(trending_videoDownloaderArrayList.get(i).getTitle());
                                    videoDownloaderPostedRecord.setVideoUrl(trending_videoDownloaderArrayList.get(i).getVideoUrl());

                                    if (trending_videoDownloaderArrayList.get(i).getThumbnail().contains("pyar-tune")) {
                                        Toast.makeText(getApplicationContext(), "" + trending_videoDownloaderArrayList.get(i).getThumbnail(), Toast.LENGTH_LONG).show();
                                    }
                                    videoDownloaderPostedRecord.setThumbnail(trending_videoDownloaderArrayList.get(i).getThumbnail());

                                    trending_videoDownloaderArrayList_slider.add(videoDownloaderPostedRecord);

                                }

                            }

                            madapterRecyclerView_trend.addAll(trending_videoDownloaderArrayList);

                            // loadMoreItems passes currentPagetrending as the page number, so this
                            // check applies to the page just loaded: page 51 sets
                            // isLastPagetrending.
                            if (currentPagetrending <= TOTAL_PAGES)
                                madapterRecyclerView_trend.addLoadingFooter();
                            else isLastPagetrending = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Builds the trending slider from trending_videoDownloaderArrayList_slider. Thumbnails with ''
     * pairs removed feed a SlidingImage_Adapter on pager_2, a CirclePageIndicator follows the
     * pager, and a Timer advances it every 3.5 seconds. Touching the pager switches the screen to
     * the trending list.
     */
    public void trending_slider() {

        // trending slider
        arrayList_slider_trending = new ArrayList<String>();

        for (VideoDownloaderPostedRecord slide : trending_videoDownloaderArrayList_slider) {
            arrayList_slider_trending.add(slide.getThumbnail().replaceAll("''", ""));
        }

        pager_2 = findViewById(R.id.pager_2);
        pager_2.setAdapter(new SlidingImage_Adapter(getApplicationContext(), arrayList_slider_trending));

        CirclePageIndicator indicator = findViewById(R.id.indicator_2);

        indicator.setViewPager(pager_2);

        // The radius is 3 dp converted to pixels: at density 2.0 the dots have a 6-pixel radius.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(3 * density);

        // NUM_PAGES is static and shared with top_slider, and whichever slider was built last sets
        // it. Both build lists of three entries, or of none when a response held fewer.
        NUM_PAGES = arrayList_slider_trending.size();

        // Auto start of viewpager
        final android.os.Handler handler = new android.os.Handler();
        // The Handler belongs to the looper of the thread running this method. The Timer posts
        // Update to it from the timer's own thread, so the pager is changed only on the Handler's
        // thread. With NUM_PAGES 3 the pages go 0, 1, 2, and when the index reaches 3 it wraps to
        // 0. The index is the static currentPage_slider, which the top slider's runnable also
        // advances, so ticks from either timer move the same index.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage_slider == NUM_PAGES) {
                    currentPage_slider = 0;
                }
                pager_2.setCurrentItem(currentPage_slider++, true);
            }
        };
        // The first tick comes after 3500 ms and then every 3500 ms. Each call of this method
        // starts another timer with its own thread.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3500, 3500);


        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // A manual swipe reported by the indicator moves the shared index to the page now
                // shown, so the next automatic step continues from there.
                currentPage_slider = position;

            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The trending header becomes clickable only once this slider is built, which happens
        // after the first trending response.
        rel_main_trending.setOnClickListener(this);
        // Any touch on the pager, including the start of a swipe, does several things: it shows an
        // interstitial if one is ready, switches to the trending list, updates the header image
        // and collapses the app bar. Returning false leaves the touch to the pager, so swiping
        // still works.
        pager_2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showMYIntersial();
                recycler_view_trend.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                listShown = "trend";
                img_text.setImageResource(R.drawable.trending_videos_text);
                appbarlay.setExpanded(false);
                return false;
            }
        });


    }

    /**
     * Shows the entries of top_videoDownloaderArrayList, which getMyDownloadVideo fills with three
     * only when the response held at least three records, and leaves empty otherwise.
     */
    public void top_slider() {

        // top slider
        arrayList_slider = new ArrayList<String>();

        // Every pair of single quotes is removed from each thumbnail URL: "''img.jpg''" becomes
        // "img.jpg".
        for (VideoDownloaderPostedRecord slide : top_videoDownloaderArrayList) {
            arrayList_slider.add(slide.getThumbnail().replaceAll("''", ""));
        }

        pager_1 = findViewById(R.id.pager_1);
        pager_1.setAdapter(new SlidingImage_Adapter(getApplicationContext(), arrayList_slider));

        CirclePageIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(pager_1);

        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(3 * density);

        NUM_PAGES = arrayList_slider.size();

        // Auto start of viewpager
        final android.os.Handler handler = new android.os.Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage_slider == NUM_PAGES) {
                    currentPage_slider = 0;
                }
                pager_1.setCurrentItem(currentPage_slider++, true);
            }
        };
        // The top slider steps every 2500 ms, faster than the trending one, and uses the same
        // pattern of posting to a Handler.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2500, 2500);


        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                currentPage_slider = position;

            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The top header is made clickable only after the first top response.
        rel_main_top.setOnClickListener(this);

        // Handles touches the same way as the trending slider but for the top list. Here GONE
        // takes the trending list out of the layout.
        pager_1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showMYIntersial();
                recycler_view_trend.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                listShown = "top";
                img_text.setImageResource(R.drawable.top_videos_text);

                appbarlay.setExpanded(false);


                return false;
            }
        });


    }


    public void addtorrentlink(String torrentLink) {
    }


    /**
     * Turns a URL into a downloadable file off the main thread and enqueues it. doInBackground
     * picks FacebookBuilder for URLs containing "facebook" and GeneralFileBuilder for all others.
     * onPostExecute passes the file's URL to DownloadManager, and a progress dialog shows in the
     * meantime.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {


        @Override
        protected void onPreExecute() {
            // The dialog is stored in the activity field, and onPostExecute dismisses that same
            // field on every path.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String[] params) {

            String url = params[0];
            Log.d("URL", url);
            FileBuilder builder;
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(url);
            }
            // The FileDirector is created for the work its constructor does on the builder and is
            // not kept; the file is then read from the builder.
            new FileDirector(builder);
            return builder.getFile();
        }


        @Override
        protected void onPostExecute(MyFile myFile) {

            try {
                // A null file from either builder ends with the "Not supportable" toast and no
                // download.
                if (myFile != null) {
                    Toast.makeText(MainActivity.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myFile.getUrl()));
                    request.setDescription("File is Downloading by Downloader");
                    String updated_title = "";

                    updated_title = titleArrayList.get(0); // Because its now listed when single video available  positon of list is 0 index here


                    // An empty title falls back to the file's own name. Otherwise "Cats/Dogs" is
                    // saved as "Cats_Dogs.mp4". If titleArrayList is empty, get(0) above throws,
                    // and the outer catch only dismisses the dialog.
                    try {
                        if (updated_title.isEmpty() || updated_title.equals(null)) {

                            updated_title = myFile.getName();
                        } else {
                            updated_title = updated_title.replace('/', '_') + ".mp4";
                        }

                    } catch (Exception e) {
                        updated_title = myFile.getName();
                        e.printStackTrace();
                    }


                    // The file lands in the named folder of shared external storage, with the
                    // title (slashes made underscores, .mp4 added) as its file name. Before Android 10, writing there needs the storage
                    // permission requested in onCreate.
                    request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", updated_title);
                    // The notification shows while the file downloads and stays visible after the
                    // download completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Lets the media scanner index the finished file so media apps can list it.
                    request.allowScanningByMediaScanner();
                    mDownloadReference = dm.enqueue(request);

                } else {
                    Toast.makeText(MainActivity.this, "Not supportable", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            super.onPostExecute(myFile);
        }
    }

    /***** Downloader Stuff start here --------------
     */

    public void getmyvimeimodel(String path, final int position, AdapterMainActivityRecyclerView.RecyclerViewHolder holder) {
        // Fetches the Vimeo config for the video id in path. The success callback takes the title
        // and base thumbnail, sorts the progressive files by quality from lowest to highest, keeps
        // those whose URL contains ".mp4", then reverses both lists so the highest quality comes
        // first.
        Callingwebservices.getInstance().getmyvimeimodel(getApplicationContext(), path, new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                vimeoModel = ((MainVimeoModel) object);
                videomodel = vimeoModel.getVideo();
                thumbsmodel = videomodel.getThumbs();
                requestModel = vimeoModel.getRequest();
                filesModel = requestModel.getFiles();
                progressiveArrayList = filesModel.getProgressive();

                Log.i("size", "prog " + progressiveArrayList.size());

                // The four shared lists are cleared before refilling. saveMyDialog and Download
                // read index 0 of the title and poster lists and index the URL list by spinner
                // position, so leftovers from an earlier video would shift those indexes.
                urlArrayList.clear();
                qualityArrayList.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                titleArrayList.add(videomodel.getTitle());
                posterArrayList.add(thumbsmodel.getBase());

                //sort list
                try {
                    Collections.sort(progressiveArrayList, new VimeoQualityComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < progressiveArrayList.size(); i++) {

                    if (progressiveArrayList.get(i).getUrl().contains(".mp4")) {

                        // The quality label and the URL are appended together, so index k in
                        // qualityArrayList names the file at index k in urlArrayList. The
                        // spinner in saveMyDialog relies on that pairing.
                        qualityArrayList.add(progressiveArrayList.get(i).getQuality());
                        urlArrayList.add(progressiveArrayList.get(i).getUrl());
                        Log.i("add", "add " + progressiveArrayList.get(i).getUrl());
                    }
                }

                // Reversing both lists keeps each quality paired with its URL. Qualities 240, 360
                // and 720 after sorting become 720, 360 and 240, with their URLs in the same
                // order, so the spinner's default first entry is the highest quality.
                Collections.reverse(qualityArrayList);
                Collections.reverse(urlArrayList);

                int size = urlArrayList.size();

                // When no .mp4 file was found, no dialog appears and no message is shown.
                if (size != 0) {

                    try {
                        // saveMyDialog receives the last URL, which is the lowest quality after
                        // the reverse; it serves only as the fallback, because Save downloads the
                        // URL at the spinner's position. If saveMyDialog throws, it is called
                        // again with the first URL.
                        saveMyDialog(urlArrayList.get(urlArrayList.size() - 1));
                    } catch (Exception e) {
                        saveMyDialog(urlArrayList.get(0));
                        e.printStackTrace();
                    }
                }
                Log.i("size", "stri " + urlArrayList.size());
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getmydailymodel(String path, final int position, AdapterMainActivityRecyclerView.RecyclerViewHolder holder) {
        // Fetches the Dailymotion metadata for the id in path, then fills the four shared lists
        // from the quality buckets. The title and poster are added first, and the poster URL is
        // also kept in thumnail.
        Callingwebservices_Dailymotion.getInstance().getmydailymodel(getApplicationContext(), path, new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                dailyModel = ((MainDailyModel) object);
                urlArrayList.clear();
                qualityArrayList.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                titleArrayList.add(dailyModel.getTitle());
                posterArrayList.add(dailyModel.getPosterUrl());
                thumnail = dailyModel.getPosterUrl();
                qualities = dailyModel.getQualities();
                // The buckets are read in rising resolution order, 144p to 1080p, so the list ends
                // with the highest resolution that offered an .mp4 file, and size - 1 below picks
                // it. A resolution the video lacks is an empty bucket; an entry that throws ends the
                // try early, and the files already collected are still offered.
                try {
                    daily_arrayList_144 = qualities.get144();
                    for (int i = 0; i < daily_arrayList_144.size(); i++) {

                        if (daily_arrayList_144.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("144p");
                            urlArrayList.add(daily_arrayList_144.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ", "144 " + urlArrayList.size());

                    daily_arrayList_240 = qualities.get240();
                    for (int i = 0; i < daily_arrayList_240.size(); i++) {

                        if (daily_arrayList_240.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("240p");
                            urlArrayList.add(daily_arrayList_240.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ", "240 " + urlArrayList.size());

                    daily_arrayList_380 = qualities.get380();
                    for (int i = 0; i < daily_arrayList_380.size(); i++) {

                        if (daily_arrayList_380.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("380p");
                            urlArrayList.add(daily_arrayList_380.get(i).getUrl());
                        }

                    }
                    Log.i("dailysize ", "380 " + urlArrayList.size());

                    daily_arrayList_480 = qualities.get480();
                    for (int i = 0; i < daily_arrayList_480.size(); i++) {

                        if (daily_arrayList_480.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("480p");
                            urlArrayList.add(daily_arrayList_480.get(i).getUrl());
                        }

                    }
                    Log.i("dailysize ", "480 " + urlArrayList.size());

                    daily_arrayList_720 = qualities.get720();
                    for (int i = 0; i < daily_arrayList_720.size(); i++) {

                        if (daily_arrayList_720.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("720p");
                            urlArrayList.add(daily_arrayList_720.get(i).getUrl());
                        }

                    }
                    Log.i("dailysize ", "720 " + urlArrayList.size());

                    daily_arrayList_1080 = qualities.get1080();
                    for (int i = 0; i < daily_arrayList_1080.size(); i++) {

                        if (daily_arrayList_1080.get(i).getUrl().contains(".mp4")) {
                            qualityArrayList.add("1080p");
                            urlArrayList.add(daily_arrayList_1080.get(i).getUrl());
                        }

                    }
                    Log.i("dailysize ", "1080 " + urlArrayList.size());

                } catch (Exception e) {
                    Log.i("dailysize ", "exception " + urlArrayList.size());
                    e.printStackTrace();
                }
                int size = urlArrayList.size();

                if (size != 0) {
                    try {
                        // The last URL is the highest resolution found. As with Vimeo, Save uses
                        // the spinner's choice, which defaults to the first entry, here the lowest
                        // resolution. An exception from the dialog is dropped without logging.
                        saveMyDialog(urlArrayList.get(size - 1));
                    } catch (Exception e) {
                    }

                }
                Log.i("size", "stri " + urlArrayList.size());
            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void getMyPositionAdapter(int position) {

        this.position = position;

    }

    public void openMyVideo(String mylink, String downloadingUrl, String title) {
        Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
        intent.putExtra("opensite", mylink);
        startActivity(intent);
    }


    public String getmydownlink(String link, int position, AdapterMainActivityRecyclerView.RecyclerViewHolder holdercurrent) {

        // Starts resolving a shared link and returns an empty string at once; the result arrives
        // later as the saveMyDialog that the matching success callback shows. For Dailymotion the
        // link is split on "/" and "?", and the segment after "video" is the id: a path
        // /video/x7abc?start=5 gives x7abc. This loop does not stop early, so every "video"
        // segment starts a request, and a link ending in "/video" indexes past the array and
        // throws to the caller.
        if (link.contains("www.dailymotion.com/video")) {
            //split video . after slash video will comee
            String[] parts = link.split("[/?]");

            for (int i = 0; i < parts.length; i++) {

                if (parts[i].equals("video")) {
                    String url = parts[i + 1];

                    getmydailymodel(url, position, holdercurrent);
                    video_url = "http://www.dailymotion.com/video/" + parts[i + 1];

                }
            }

        }

        if (link.contains("vimeo.com/")) {

            // For Vimeo the segment after "vimeo.com" is the id: segments [https:, , vimeo.com,
            // 12345] give 12345, and setting i to parts.length stops the loop after the first
            // match. A link ending at "vimeo.com/" has no next segment, because split drops the
            // trailing empty string, so it throws. In both branches video_url keeps a page link
            // rebuilt from the id.
            String[] parts = link.split("/");

            for (int i = 0; i < parts.length; i++) {

                if (parts[i].equals("vimeo.com")) {
                    getmyvimeimodel(parts[i + 1], position, holdercurrent);
                    video_url = "https://vimeo.com/" + parts[i + 1];
                    i = parts.length;

                }
            }


        }
        return "";
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = getResources().getString(R.string.error_msg_unknown);

        if (!isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof TimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }

    private void showErrorView(Throwable throwable) {
        Toast.makeText(getApplicationContext(),
                fetchErrorMessage(throwable), Toast.LENGTH_SHORT).show();
    }


    /**
     * Orders progressive files by their quality field parsed as an integer, lowest first (left
     * against right, the opposite of DownloadCountComparator). A quality that does not parse ends the
     * sort through the caller's catch, as above.
     */
    public class VimeoQualityComparator implements Comparator<Progressive> {
        public int compare(Progressive left, Progressive right) {

            Integer i1 = null;
            Integer i2 = null;
            try {
                i2 = Integer.valueOf(right.getQuality());
                i1 = Integer.valueOf(left.getQuality());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return i1.compareTo(i2);
        }
    }

    /**
     * Shows a full-screen house ad. Picasso loads the image at path, with '' pairs removed, and a
     * Handler shows the dialog 5 seconds later. The install button opens the store listing for the
     * package id in openAd, and the cross closes the dialog. Any failure while building the dialog
     * is only logged.
     */
    public void openMyIntersialDialog(String path, final String openAd) {
        try {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_ad_dialogbox);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ImageView img_main = dialog.findViewById(R.id.img_main);
            ImageView img_cross = dialog.findViewById(R.id.img_cross);
            ImageView img_Open = dialog.findViewById(R.id.img_install);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            path = path.replaceAll("''", "");
            Picasso.with(MainActivity.this).load(path).into(img_main);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 5000);

            img_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            img_Open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + openAd)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getmyAdmodel() {
        // Fetches the ad list and shows the first of its latest ads through openMyIntersialDialog.
        // An empty list makes get(0) throw, the catch absorbs it, and no dialog appears.
        Callingwebservices_TopDownload.getInstance().getmyAdmodel(getApplicationContext(), new ResponseChecker() {
            @Override
            public void onSuccess(Object object) {

                try {
                    mainadModel = ((MainAdModel) object);
                    String ad_url = mainadModel.getLatestAds().get(0).getImageUrl();
                    String open_ad = mainadModel.getLatestAds().get(0).getUrl();

                    openMyIntersialDialog(ad_url, open_ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Object object) {
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Shows the interstitial when one is ready, and in either case starts loading a fresh one so
     * that a later call has an ad to show.
     */
    public void showMYIntersial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            requestNewInterstitial();
        } else {
            requestNewInterstitial();
        }
    }

    /**
     * Counts taps in the static click_count and shows an interstitial on each tap when one is
     * ready.
     */
    public void increaseMYClick() {
        click_count = click_count + 1;

        showMYIntersial();

    }

    /**
     * Shows the quality picker for the video fetched most recently. The spinner lists
     * qualityArrayList and the chosen position indexes urlArrayList, so both lists must
     * have the same length and order when Save is pressed.
     */
    public void saveMyDialog(String downurl) {
        showMYIntersial();

        // A one-element array, so the Save listener can write the chosen URL from inside the
        // anonymous class.
        final String[] downloadingurl = {""};

        final Dialog mydialog = new Dialog(this);
        mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mydialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView img_thumb = mydialog.findViewById(R.id.img_thumb);
        ImageView img_cancel = mydialog.findViewById(R.id.img_cancel);
        ImageView img_save = mydialog.findViewById(R.id.img_save);
        TextView text_title = mydialog.findViewById(R.id.text_title);
        final Spinner spinner = mydialog.findViewById(R.id.spinner);

        // The preview and title come from index 0, which both resolve methods fill before they
        // call this method.
        Glide.with(this)
                .load(posterArrayList.get(0))
                .asBitmap()
                .into(img_thumb);
        text_title.setText(titleArrayList.get(0));

        // The spinner adapter is built directly over qualityArrayList.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qualityArrayList);
        spinner.setPrompt("Select Quality");

        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.setAdapter(adapter);

        Log.i("downurl", "downloading url " + downloadingurl[0]);
        mydialog.show();


        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user makes no change, the spinner selects position 0. That is the highest
                // quality for Vimeo after the reverse, and the lowest for Dailymotion (144p when
                // present).
                int position_down_spinner = spinner.getSelectedItemPosition();

                downloadingurl[0] = urlArrayList.get(position_down_spinner);//get downlaod URL to download ...

                // An empty downurl shows the error toast even when the spinner holds a URL;
                // downurl is the URL passed in by the resolve method.
                if (TextUtils.isEmpty(downurl))
                    Toast.makeText(MainActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                else {

                    // The spinner's URL is downloaded when it is not empty; otherwise downurl is
                    // used. showmyadd runs first, so an interstitial may cover the screen while
                    // the task starts.
                    if (!downloadingurl[0].isEmpty()) {

                        showmyadd();

                        downloading_url = downurl;
                        title = titleArrayList.get(0);
                        website = "http://www.dailymotion.com/pk";
                        new Download().execute(downloadingurl[0]);


                    } else {
                        if (!downurl.isEmpty()) {

                            showmyadd();

                            downloading_url = downurl;
                            title = titleArrayList.get(0);
                            website = "http://www.dailymotion.com/pk";

                            new Download().execute(downurl);
                        }
                    }
                }

                // The dialog closes on every Save press, whichever branch ran.
                mydialog.dismiss();
            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });

    }

    /**
     * Unlike showMYIntersial, this loads a new interstitial only when none is ready. After a shown
     * ad, the close listener set in onCreate loads the next one.
     */
    public void showmyadd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            requestNewInterstitial();
        }
    }

    public void getshareTitleandLink(String share_title, String share_link) {
        // Stores the title and link in fields, then opens the share chooser with them as the
        // subject and text.
        this.share_link = share_link;
        this.share_title = share_title;
        shareTextUrl();
    }

    public void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra(Intent.EXTRA_SUBJECT, share_title);
        share.putExtra(Intent.EXTRA_TEXT, share_link);
        startActivity(Intent.createChooser(share, "Share link!"));
    }

    // ------------ Ad click popup dialog slider------
    public void dialog_other() {
        // Offers four fixed sites. Each opens in BrowseBeTube through the "opensite" extra after
        // an interstitial if one is ready, and choosing one also closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_box_other);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView img_you = dialog.findViewById(R.id.img_you);
        ImageView img_best = dialog.findViewById(R.id.img_best);
        ImageView img_gaana = dialog.findViewById(R.id.img_ganaa);
        ImageView img_cloud = dialog.findViewById(R.id.img_cloud);
        dialog.show();

        img_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMYIntersial();
                Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
                intent.putExtra("opensite", "https://www.youtube.com/");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        img_best.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMYIntersial();
                Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
                intent.putExtra("opensite", "https://bestsongs.pk/home/");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        img_gaana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMYIntersial();
                Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
                intent.putExtra("opensite", "https://gaana.com");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        img_cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMYIntersial();
                Intent intent = new Intent(MainActivity.this, BrowseBeTube.class);
                intent.putExtra("opensite", "https://soundcloud.com/");
                startActivity(intent);
                dialog.dismiss();
            }
        });

    }

    public void dialog_ringtone() {
        // Shows the coming-soon dialog. Its close icon shows an interstitial if one is ready and
        // then dismisses the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_box_comingsoon);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView img_cross = dialog.findViewById(R.id.img_d);
        dialog.show();
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMYIntersial();
                dialog.dismiss();
            }
        });


    }
}
