/*
 * Runs an in-app web browser screen that loads pages in an AdvancedWebView, suggests search terms
 * for the address bar, keeps a visit history and bookmarks, and offers to download videos and
 * images through the system DownloadManager. Text typed in the address bar is sent to the public
 * suggestion service and shown in a list; the search action turns it into a search URL. Each
 * navigation passes through CustomWebViewClient, which saves the address to shared preferences,
 * routes URLs that look like video files to downloadDialog, and injects script so that some page
 * elements call processVideo through the JavaScript bridge. downloadDialog starts the Download
 * task, which builds a MyFile off the main thread and enqueues it. The download id is stored in
 * mDownloadReference, and the receiver registered in onResume uses it to report the result.
 */
package com.ixvoro.video.videoderdownloader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebChromeClient;
import com.ixvoro.video.videoderdownloader.FullScreen.VideoEnabledWebView;
import com.ixvoro.video.videoderdownloader.adapters.SearchListViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.PullDownGesture;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Hosts the browser, its address bar and bottom bar, and a fullscreen video layer. It implements
 * TabSwitcherListener; only onSwitcherHidden does anything, dismissing the snackbar if one is set.
 */
public class BrowserActivity extends AppCompatActivity implements
        TabSwitcherListener {

    /**
     * Extra key made of the fully qualified class name plus a suffix, so it cannot clash with keys
     * built the same way for other classes.
     */
    private static final String VIEW_TYPE_EXTRA = BrowserActivity.class
            .getName() + "::ViewType";
    /**
     * Assigned only when a download is enqueued in Download.onPostExecute. The completion receiver
     * queries it after matching that download's id.
     */
    private DownloadManager dm;
    ImageView nav_multiple_tabs, nav_reload, nav_bookmark_unbookmark;
    /**
     * Id returned by the most recent DownloadManager.enqueue from the Download task. It is
     * overwritten on each enqueue, so the completion receiver reports only the latest video
     * download.
     */
    long mDownloadReference;
    BroadcastReceiver receiverDownloadComplete;
    RelativeLayout rlmain;
    List<String> historyList = new ArrayList<>();
    /**
     * Suggestion strings shared by the address-bar list adapter and the suggestion request
     * callback. Each new adapter is built over this same list.
     */
    List<String> suggestions = new ArrayList<String>();
    AutoCompleteTextView nav_et_url;
    /**
     * Last URL treated as a video. It is set by the WebView client and processVideo, and cleared
     * to an empty string once a download is enqueued.
     */
    private String currentVideoUrl;
    private ProgressDialog progressDialog;
    ListView list;
    private SearchListViewAdapter adapter;
    private RelativeLayout rlmain2;
    private Snackbar snackbar;
    ProgressBar progressBar;
    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView webView;
    RelativeLayout BottomBar;

    private FloatingActionButton floatingActionButton;
    private AdView adview;
    private Dialog historyDialog, bookmarkedUrlsDialog;
    AdvancedWebView browser;

    /**
     * Four drawable ids used as banner images.
     */
    private int[] banner_ads = {R.drawable.ad_1, R.drawable.ad_2, R.drawable.ad_3, R.drawable.ad_4};
    private TinyDB tinyDB;
    /**
     * In-memory copy of the bookmark list. It is re-read from TinyDB before each change or
     * display, so the stored list stays the source of truth.
     */
    private ArrayList<String> arrayListBookmarkedUrls = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout adLayout;
    private InterstitialAd mInterstitialAd;
    /**
     * Reset to true on every resume.
     */
    private boolean bolBrowseClicked = true;
    private int TAB_COUNT = 2;
    /**
     * Volley queue for suggestion requests. It is created on the first keystroke and stopped in
     * onDestroy.
     */
    private RequestQueue queue;

    /**
     * Builds the whole screen in one pass: window style, ads, WebView settings, address-bar
     * behaviour, bookmark button, fullscreen video handling and pull-to-refresh. It then schedules
     * the first page load if a network is available. requestWindowFeature must come before
     * setContentView, or the framework throws.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface"})
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_browser);

         rlmain2 = (RelativeLayout) findViewById(R.id.rlmain2);
        // Builds a pull-down gesture with a touchable area and a threshold.
        new PullDownGesture.Builder()
                .setTouchableArea(0, 0, 200, 100)
                .setThreshold(10)
                .create();

        BottomBar = (RelativeLayout) findViewById(R.id.Bottom);
        tinyDB = new TinyDB(BrowserActivity.this);
        arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);
        // The first interstitial is always requested. The reload-on-close listener is attached
        // only when the stored ads-disabled flag is false, so with ads disabled no further ad is
        // loaded after one is closed.
        mInterstitialAd = new InterstitialAd(this);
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

        // The floating button is looked up inside the main layout and hidden at once, so it plays
        // no part until something makes it visible again.
        floatingActionButton = (FloatingActionButton) ((ViewGroup) findViewById(R.id.mainLayout)).findViewById(R.id.fab);
        floatingActionButton.setVisibility(View.GONE);
        rlmain = (RelativeLayout) findViewById(R.id.rlmain);
        browser = (AdvancedWebView) findViewById(R.id.myWebview);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setAppCacheEnabled(true);
        browser.setLongClickable(true);

        // Registering the WebView lets a long press reach onCreateContextMenu, where images get a
        // save option.
        registerForContextMenu(browser);

        // allow third-party cookies
        browser.setThirdPartyCookiesEnabled(true);
        nav_et_url = (AutoCompleteTextView) findViewById(R.id.nav_et_url);
        // setSelection(length, 0) selects the whole text from its end back to the start, so a long
        // press highlights the full address. Returning false lets the default long-click handling
        // run too.
        nav_et_url.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nav_et_url.setSelection(nav_et_url.getText().length(), 0);
                return false;
            }

        });
        list = (ListView) findViewById(R.id.listview);

        adapter = new SearchListViewAdapter(BrowserActivity.this, suggestions);
        list.setAdapter(adapter);
        list.setVisibility(View.GONE);
        // Picking a suggestion only copies it into the address bar and hides the list. Loading
        // happens later through the search action.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                nav_et_url.setText(suggestions.get(position));
                list.setVisibility(View.GONE);
            }
        });

        // Each text change sends one GET request to the suggestion service, asking for its JSON
        // array format in English with the current text URL-encoded. Only onTextChanged does work;
        // the other two callbacks are empty.
        nav_et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence cs, int start, int before,
                                          int count) {
                String query = "https://suggestqueries.google.com/complete/search?q="
                        + Uri.encode(cs.toString()) + "&client=firefox&hl=en";


                // The queue is created lazily, so a screen where nothing is typed never opens one.
                if (queue == null) {
                    queue = Volley.newRequestQueue(BrowserActivity.this);
                }

                // The response callback parses the reply, appends the entries to the shared
                // suggestions list, and rebuilds the adapter filtered by the text that triggered
                // the request. A null body is only logged, and parse errors are caught and logged.
                StringRequest request = new StringRequest(
                        Request.Method.GET,
                        query,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                try {

                                    if (result != null) {

                                        // The reply is a JSON array whose second element holds the
                                        // suggestion strings. For example, a reply of
                                        // ["cat",["cats","catalog"]] adds "cats" and "catalog".
                                        JSONArray mainJsonArray = new JSONArray(result);

                                        // the second entry holds the suggestions
                                        JSONArray necessaryJsonArray = new JSONArray(mainJsonArray.getString(1));
                                        for (int ii = 0; ii < necessaryJsonArray.length(); ii++) {
                                            suggestions.add(necessaryJsonArray.getString(ii));
                                            adapter = new SearchListViewAdapter(
                                                    BrowserActivity.this, suggestions);
                                            list.setAdapter(adapter);

                                            adapter.notifyDataSetChanged();
                                            adapter.filter(cs.toString());
                                        }
                                        // Rebuilds the adapter once more after the loop, through
                                        // runOnUiThread, with the same filter text.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter = new SearchListViewAdapter(
                                                        BrowserActivity.this, suggestions);
                                                list.setAdapter(adapter);

                                                adapter.notifyDataSetChanged();
                                                adapter.filter(cs.toString());
                                            }
                                        });
                                    } else {
                                        Log.e("BrowserActivity", "Couldn't get json from server.Its Null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("BrowserActivity", "Json Exception " + e);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("BrowserActivity", "VolleyError" + volleyError);
                            }
                        });
                // give up after 10 seconds without retrying
                request.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // The request runs asynchronously. The adapter below is rebuilt at once from the
                // list as it stands and filtered by the new text, before this request's reply
                // arrives.
                queue.add(request);
                adapter = new SearchListViewAdapter(
                        BrowserActivity.this, suggestions);
                list.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                adapter.filter(cs.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nav_bookmark_unbookmark = (ImageView) findViewById(R.id.nav_bookmark_unbookmark);
        // Any editor action first hides the suggestion list. Only the search action loads a page,
        // and both paths return false so the default editor handling still runs.
        nav_et_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                list.setVisibility(View.GONE);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        list.setVisibility(View.GONE);
                        hideSoftKeyboard();
                        // The text is always treated as a search query and URL-encoded. An address
                        // typed here is searched for, not opened directly.
                        browser.loadUrl("https://www.google.com/search?q=" + Uri.encode(nav_et_url.getText().toString()));
                        if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())) {
                            nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
                        } else {
                            nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
                return false;
            }


        });


        // The address bar starts out unfocusable, so touching it does not raise the keyboard while
        // browsing. A click turns on focus and the cursor and shows the suggestion list; reload
        // and refresh turn them off again.
        nav_et_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.setVisibility(View.VISIBLE);
                nav_et_url.setFocusableInTouchMode(true);
                nav_et_url.setFocusable(true);
                nav_et_url.setCursorVisible(true);
                nav_et_url.setPressed(false);
            }
        });

        nav_et_url.setFocusableInTouchMode(false);
        nav_et_url.setFocusable(false);
        nav_et_url.setCursorVisible(false);
        nav_et_url.setPressed(true);

        // Constant.google_query_url is a static field, so the bar shows whatever value it holds
        // when this screen opens. onDestroy restores the plain search prefix.
        nav_et_url.setText(Constant.google_query_url);

        nav_reload = (ImageView) findViewById(R.id.nav_reload);
        // Reload resets the address bar to its unfocused state and hides the list and keyboard. It
        // writes the same text back, then reloads the current page.
        nav_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.setVisibility(View.GONE);
                nav_et_url.setFocusableInTouchMode(false);
                nav_et_url.setFocusable(false);
                nav_et_url.setCursorVisible(false);
                nav_et_url.setPressed(true);
                nav_et_url.setText(nav_et_url.getText().toString());
                hideSoftKeyboard();
                browser.reload();

            }
        });

        // Toggles a bookmark for the WebView's original URL. It reads the stored list fresh,
        // changes it, and writes it back before updating the icon.
        nav_bookmark_unbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())) {
                    arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);
                    // indexOf is safe here because the branch has just checked that the list
                    // contains the URL. The int overload of remove then deletes that first
                    // matching entry.
                    arrayListBookmarkedUrls.remove(arrayListBookmarkedUrls.indexOf(browser.getOriginalUrl()));
                    tinyDB.putListString(Constant.bookmarkslist, arrayListBookmarkedUrls);
                    Toast.makeText(BrowserActivity.this, "Removed from Bookmarks", Toast.LENGTH_LONG).show();
                    nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
                } else {
                    nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);

                    arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);
                    // A URL is added only when it is not already in the stored list, so this
                    // button never creates duplicate bookmarks.
                    arrayListBookmarkedUrls.add(browser.getOriginalUrl());
                    tinyDB.putListString(Constant.bookmarkslist, arrayListBookmarkedUrls);
                    Toast.makeText(BrowserActivity.this, "Added to Bookmarks", Toast.LENGTH_LONG).show();

                }
            }
        });

        // Sets the initial icon from the stored bookmarks. It compares against the WebView's
        // original URL before any page has been loaded.
        if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())) {
            nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
        } else {
            nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
        }

        // Hides the keyboard if some view already holds focus. Errors here are only printed.
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        ViewGroup swipeLayout = (ViewGroup) findViewById(R.id.swipeRefreshLayout);

        // The chrome client swaps between the swipe layout and the video layout when a page enters
        // fullscreen video, and shows the inflated loading view meanwhile. Its progress callback
        // drives the thin progress bar.
        webChromeClient = new VideoEnabledWebChromeClient(swipeLayout, videoLayout, nonVideoLayout, browser)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Make the bar disappear after URL is loaded
                progressBar.setProgress(progress);
                // WebView reports progress from 0 to 100. The bar is hidden only at exactly 100,
                // so a load reported as 99 keeps it visible.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        };
        // Fullscreen video hides the bottom bar and sets the fullscreen and keep-screen-on window
        // flags. Leaving fullscreen clears the same flags with a bitwise AND of their complement.
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    BottomBar.setVisibility(View.INVISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // The low-profile system UI flag dims the status and navigation bars. It is
                    // applied only from API 14 and cleared on exit.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    BottomBar.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // Enables wide viewport, overview mode and zoom controls so desktop-width pages fit the
        // screen.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setWebChromeClient(webChromeClient);

        browser.getSettings().setLoadWithOverviewMode(true);

        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setDisplayZoomControls(true);

        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setBuiltInZoomControls(true);

        // Exposes this activity to page script under the name FBDownloader. The script injected by
        // CustomWebViewClient calls processVideo through that name, so renaming either side breaks
        // the link.
        browser.addJavascriptInterface(this, "FBDownloader");
        // Every navigation, page start and page finish goes through CustomWebViewClient, which
        // holds the history, video-detection and script-injection logic.
        browser.setWebViewClient(new CustomWebViewClient());


        // With a network, the refresh spinner shows and the start URL loads after 5000 ms. Without
        // one, only a toast appears and nothing is loaded.
        if (isOnline()) {
            swipeRefreshLayout.setRefreshing(true);

            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        browser.loadUrl(Constant.google_query_url);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If loading inside the WebView throws, the same URL is handed to any app
                        // that can view it.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(Constant.google_query_url));
                        startActivity(intent);
                    }
                    swipeRefreshLayout.setRefreshing(false);

                }
            }, 5000);
        } else {
            Toast.makeText(BrowserActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // A pull-to-refresh waits 5000 ms, checks the network again, resets the address bar to its
        // unfocused state and reloads. The spinner is cleared whether or not the reload happened.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnline()) {

                            try {
                                list.setVisibility(View.GONE);
                                nav_et_url.setFocusableInTouchMode(false);
                                nav_et_url.setFocusable(false);
                                nav_et_url.setCursorVisible(false);
                                nav_et_url.setPressed(true);
                                nav_et_url.setText(nav_et_url.getText().toString());
                                browser.reload();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(Constant.google_query_url));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(BrowserActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }, 5000);
            }
        });
    }

    /**
     * Adds a save entry to the context menu only when the long-pressed element is an image or an
     * image inside a link. Other long presses get only the default menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view,
                                    ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        final WebView.HitTestResult webViewHitTestResult = browser.getHitTestResult();

        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            contextMenu.setHeaderTitle("Download Image From Below");
            contextMenu.add(Menu.NONE, 1, Menu.NONE, "Save Image").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // For both image hit types, getExtra returns the image's source URL.
                    // URLUtil.isValidUrl rejects null and malformed values before a download
                    // request is built.
                    String DownloadImageURL = webViewHitTestResult.getExtra();
                    if (URLUtil.isValidUrl(DownloadImageURL)) {
                        // The image goes to the system DownloadManager with a visible notification
                        // and media scanning allowed. The toast appears as soon as the request is
                        // queued.
                        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(DownloadImageURL));
                        mRequest.allowScanningByMediaScanner();
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        DownloadManager mDownloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                        mDownloadManager.enqueue(mRequest);
                        Toast.makeText(BrowserActivity.this, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(BrowserActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Loads the next interstitial with a default request. It is called once at start and again
     * after each close when ads are enabled.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * A new completion receiver is built and registered on each resume and unregistered in
     * onPause, so download results are only reported while this screen is in the foreground.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        tinyDB = new TinyDB(BrowserActivity.this);
        browser.onResume();

        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Events for any other download, or those without the extra, which yields -1, fail
                // the id comparison and are ignored.
                long mDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mDownloadReference == mDownloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(mDownloadId);
                    // The query is filtered to one id, so the cursor is expected to hold a single
                    // row, which moveToFirst selects. The status and reason columns are read
                    // before the cursor is closed.
                    Cursor c = dm.query(query);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                    int status = c.getInt(columnIndex);
                    int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int reason = c.getInt(columnReason);
                    c.close();

                    // Only successful, failed and pending states show a toast. Running or paused
                    // states show nothing.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL: {
                            Toast.makeText(BrowserActivity.this, "Downloading Successfully Completed", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case DownloadManager.STATUS_FAILED: {
                            Toast.makeText(BrowserActivity.this, "Downloading_Failed", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case DownloadManager.STATUS_PENDING:
                            Toast.makeText(BrowserActivity.this, "Downloading file...please wait", Toast.LENGTH_SHORT).show();

                            break;
                    }
                }
            }
        };
        registerReceiver(receiverDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        bolBrowseClicked = true;
        rlmain.bringToFront();
        browser.bringToFront();
        super.onResume();
    }

    /**
     * Counts the device as online when an active network exists and is connected or still
     * connecting.
     */
    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Asks whether to download the given URL; null or empty URLs show no dialog at all. Download
     * is wired to the negative button and Cancel to the positive one, so their on-screen placement
     * follows those roles.
     */
    public void downloadDialog(final String url) {
        if (url != null && !url.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Download Video");
            builder.setMessage("Would you like to download this Video?");
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (TextUtils.isEmpty(url))
                        Toast.makeText(BrowserActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                    else if (!url.isEmpty()) {
                        // The Download task resolves and enqueues the file off the main thread.
                        new Download().execute(url);
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Pairs with onResume: the receiver registered there is removed here. Any exception from
     * unregistering is caught and printed, so pausing continues.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(receiverDownloadComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the injected page script with the video source and id from the element's data.
     * Bridge calls arrive off the main thread, so the dialog work is posted to the UI thread.
     */
    @JavascriptInterface
    public void processVideo(final String url, String videoID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        try {
            if (TextUtils.isEmpty(url))
                Toast.makeText(BrowserActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            else if (!url.isEmpty()) {
                downloadDialog(url);
                currentVideoUrl = url;
            }

        } catch (Exception e) {
        }
            }
        });
    }

    /**
     * Stops the suggestion queue if one was created and resets the shared search URL to its
     * default, so the next launch starts from a plain search prefix.
     */
    @Override
    protected void onDestroy() {
        browser.onDestroy();
        if (queue != null) {
            queue.stop();
        }
        Constant.google_query_url = "https://www.google.com/search?q=";
        super.onDestroy();
    }

    /**
     * The home item opens MainActivity with CLEAR_TOP, which finishes activities above an existing
     * instance. The event is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                Intent upIntent = new Intent(this, MainActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes bottom-bar and menu clicks by view id. Unknown ids do nothing.
     */
    public void handle_clicks(View v) {
        switch (v.getId()) {
            case R.id.nav_home:
                Intent upIntent = new Intent(this, MainActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                break;

            case R.id.nav_downloads:
                Intent downloadsIntent = new Intent(getBaseContext(), MySavedFiles.class);
                startActivity(downloadsIntent);
                break;
            case R.id.nav_rate_us:
                Intent rateIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.videodownloader"));
                startActivity(rateIntent);
                break;
            case R.id.nav_privacy:
                Intent privacyIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://privacy.example/privacy-policy.html"));
                startActivity(privacyIntent);
                break;
            // The more-menu button opens a popup anchored to itself with history, bookmarks and
            // app actions.
            case R.id.nav__more_menu:
                ImageView nav__more_menu = (ImageView) findViewById(R.id.nav__more_menu);
                doPopup(nav__more_menu);
                break;

            case R.id.nav_sponsors:
                Intent sponsorsIntent = new Intent(getBaseContext(), SponsorActivity.class);
                startActivity(sponsorsIntent);
                break;

            case R.id.nav_share_app:
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Best FB Video Downloading App");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videodownloader");
                    startActivity(Intent.createChooser(sharingIntent, "Share this app via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The tab-switcher item opens a separate activity rather than a switcher inside this
            // screen.
            case R.id.toggle_tab_switcher_menu_item:
                Intent tabSwitcherIntent = new Intent(this, MainthreeActivity.class);
                startActivity(tabSwitcherIntent);
                break;
        }

    }

    /**
     * Builds an IconizedMenu over the more-menu button, inflates the browser popup menu into it
     * and shows it. Each item is handled in the listener, which always returns false.
     */
    private void doPopup(ImageView nav__more_menu) {
        IconizedMenu popup = new IconizedMenu(this, nav__more_menu);
        popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_history:
                        historyDialog();
                        break;
                    case R.id.nav_Bookmarks:
                        bookmarkedUrlsDialog();
                        break;
                    case R.id.nav_clear_history:
                        try {
                            // Clearing history wipes the WebView cache and back-forward list, then
                            // overwrites the saved "history" set with an empty set.
                            browser.clearCache(true);
                            browser.clearHistory();
                            Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
                            List<String> historyList = new ArrayList<String>(history);
                            historyList.clear();
                            history = new HashSet<String>(historyList);
                            // commit writes synchronously, so the stored history is already empty
                            // when the toast appears.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putStringSet("history", history).commit();

                            Toast.makeText(BrowserActivity.this, "History Cleared", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_share_app:
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Best FB Video Downloading App");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videodownloader");
                            startActivity(Intent.createChooser(sharingIntent, "Share this app via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_sponsors:
                        Intent sponsorsIntent = new Intent(getBaseContext(), SponsorActivity.class);
                        startActivity(sponsorsIntent);
                        break;
                    case R.id.nav_rate_us:
                        Intent rateIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.videodownloader"));
                        startActivity(rateIntent);
                        break;
                    case R.id.nav_privacy:
                        Intent privacyIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://privacy.example/privacy-policy.html"));
                        startActivity(privacyIntent);
                        break;

                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_browser_activity, popup.getMenu());
        popup.show();
    }

    /**
     * Hides the keyboard only when some view holds focus, since the window token comes from that
     * view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onSwitcherShown(@NonNull final TabSwitcher tabSwitcher) {

    }

    @Override
    public final void onSelectionChanged(@NonNull final TabSwitcher tabSwitcher,
                                         final int selectedTabIndex,
                                         @Nullable final Tab selectedTab) {

    }

    @Override
    public void onTabAdded(@NonNull final TabSwitcher tabSwitcher, final int index,
                           @NonNull final Tab tab,
                           @NonNull final Animation animation) {
    }

    @Override
    public void onTabRemoved(@NonNull final TabSwitcher tabSwitcher, final int index,
                             @NonNull final Tab tab,
                             @NonNull final Animation animation) {
    }

    @Override
    public void onAllTabsRemoved(@NonNull final TabSwitcher tabSwitcher,
                                 @NonNull final Tab[] removedTabs,
                                 @NonNull final Animation animation) {

    }

    /**
     * Dismisses the snackbar if one exists when the switcher is hidden; a null snackbar is
     * skipped.
     */
    @Override
    public final void onSwitcherHidden(@NonNull final TabSwitcher tabSwitcher) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Shows the saved history from shared preferences in a dialog. Tapping an entry loads it and
     * closes the dialog. The text view for an empty list shows only when nothing is saved.
     */
    public void historyDialog() {
        historyDialog = new Dialog(BrowserActivity.this);
        historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyDialog.setContentView(R.layout.historydialog);
        historyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView tvNothing = (TextView) historyDialog.findViewById(R.id.tvNothing);
        ListView listview = (ListView) historyDialog.findViewById(R.id.listview);
        // Copies the WebView back-forward list and collects the original URL of each entry into a
        // local list.
        WebBackForwardList backForwardList = browser.copyBackForwardList();
        List<String> listHistory = new ArrayList<>();
        for (int i = 0; i < backForwardList.getSize(); i++) {
            WebHistoryItem item = backForwardList.getItemAtIndex(i);
            String url = item.getOriginalUrl();
            listHistory.add(url);
        }
        // The saved history is a set, so duplicates collapse and order follows set iteration. For
        // example, visiting A, B, then A again stores and shows just A and B in no fixed order.
        Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
        final List<String> savedHistory = new ArrayList<String>(history);


        final SearchListViewAdapter adapter = new SearchListViewAdapter(
                BrowserActivity.this, savedHistory);
        listview.setAdapter(adapter);
        if (savedHistory.isEmpty()) {
            tvNothing.setVisibility(View.VISIBLE);
        } else {
            tvNothing.setVisibility(View.GONE);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The position indexes the same list the adapter was built from, so the tapped row
                // and the loaded URL match.
                browser.loadUrl(savedHistory.get(position));
                historyDialog.dismiss();
            }
        });

        historyDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        historyDialog.show();
    }

    /**
     * Shows the stored bookmarks in a dialog built on the history layout. The list is re-read from
     * TinyDB each time, so it reflects the latest toggles.
     */
    public void bookmarkedUrlsDialog() {
        bookmarkedUrlsDialog = new Dialog(BrowserActivity.this);
        bookmarkedUrlsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bookmarkedUrlsDialog.setContentView(R.layout.historydialog);
        bookmarkedUrlsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ListView listview = (ListView) bookmarkedUrlsDialog.findViewById(R.id.listview);
        TextView tvNothing = (TextView) bookmarkedUrlsDialog.findViewById(R.id.tvNothing);

        arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);
        final SearchListViewAdapter adapter = new SearchListViewAdapter(
                BrowserActivity.this, arrayListBookmarkedUrls);
        listview.setAdapter(adapter);

        if (arrayListBookmarkedUrls.isEmpty()) {
            tvNothing.setVisibility(View.VISIBLE);
        } else {
            tvNothing.setVisibility(View.GONE);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                browser.loadUrl(arrayListBookmarkedUrls.get(position));
                bookmarkedUrlsDialog.dismiss();
            }
        });

        bookmarkedUrlsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        bookmarkedUrlsDialog.show();
    }

    /**
     * Keeps every navigation inside the WebView by loading the URL itself and returning true, so
     * the system does not hand the link to another app.
     */
    private class webBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

    }

    /**
     * Keeps every navigation inside the WebView in the same way.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Runs on a video URL: shows a progress dialog, builds the file description off the main
     * thread, then enqueues the download. The dialog is dismissed on every path in onPostExecute.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BrowserActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Chooses a builder by a substring of the URL: one kind for URLs containing the checked
         * word, a general one for all others. It constructs a FileDirector around the builder and
         * returns the builder's file, which may be null.
         */
        @Override
        protected MyFile doInBackground(String... params) {
            String url = params[0];
            FileBuilder mFileBuilder;
            Log.d("URL", url);
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                mFileBuilder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                mFileBuilder = new GeneralFileBuilder(url);
            }

            new FileDirector(mFileBuilder);
            return mFileBuilder.getFile();
        }

        /**
         * A null file is reported as not supportable. Otherwise the file's URL and name feed a
         * DownloadManager request saved under a fixed public folder. Exceptions are printed, and
         * the progress dialog is dismissed afterwards.
         */
        @Override
        protected void onPostExecute(MyFile file) {
            try {


                if (file == null) {
                    Toast.makeText(BrowserActivity.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                    return;
                }
                Toast.makeText(BrowserActivity.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");
                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", file.getName());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.allowScanningByMediaScanner();
                // Stores the id so the completion receiver can match this download. A later
                // download replaces it.
                mDownloadReference = dm.enqueue(request);
                currentVideoUrl = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            super.onPostExecute(file);

        }
    }

    /**
     * Handles navigation, history recording and script injection for the main WebView.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("video") || url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat") || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod") || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe") || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi") || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                downloadDialog(url);
                currentVideoUrl = url;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Runs for every resource a page requests. It re-injects the script that turns matching
         * page elements into processVideo calls, so elements added after the page finished also
         * get wired.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            Log.i("urlLoadResource", url);

            // The script finds divs with a data-sigil attribute containing "inlineVideo" and
            // deletes that attribute so the same element is not wired twice. It then parses the
            // element's data-store JSON and sets an onClick that passes its src and videoID to
            // processVideo.
            browser.loadUrl("javascript:(function prepareVideo() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "console.log(i);" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +
                    "}" +
                    "}" +
                    "})()");
            browser.loadUrl("javascript:( window.onload=prepareVideo;)()");
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            Log.i("urlPageCommit", url);
            super.onPageCommitVisible(view, url);
        }


        /**
         * Hides the suggestion list, saves the URL to the history set and shows the URL in the
         * address bar. For URLs that look like videos it records currentVideoUrl instead of
         * calling the superclass. The progress bar is shown in both cases.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            Log.i("urlPageStarted", url);
            list.setVisibility(View.GONE);

            // save the page's address to shared preference
            Set<String> set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
            // Copies the stored set into a new list and back into a new set before saving, so a
            // repeat visit does not add a second entry.
            List<String> historyList = new ArrayList<String>(set);
            historyList.add(url);
            set = new HashSet<String>(historyList);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putStringSet("history", set).commit();
            nav_et_url.setText(url);
            if (url.contains("video") || url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat") || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod") || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe") || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi") || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                currentVideoUrl = url;
            } else {
                super.onPageStarted(view, url, favicon);
            }
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * After each page finishes, refreshes the bookmark icon for the WebView's original URL and
         * injects the video-wiring script once more.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("urlPageFinished", url);
            list.setVisibility(View.GONE);
            if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())) {
                nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
            } else {
                nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
            }

            // Same wiring as in onLoadResource. Because matched elements lose their data-sigil
            // attribute, running both injections never wires an element twice.
            browser.loadUrl("javascript:(function() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +
                    "}" +
                    "}" +
                    "})()");
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.contains("/video/") || url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat") || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod") || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe") || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi") || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                downloadDialog(url);
                currentVideoUrl = url;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    }


}
