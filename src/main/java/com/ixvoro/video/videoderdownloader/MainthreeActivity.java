/*
 * Runs an in-app browser inside a tab switcher and turns video pages into downloads. onCreate adds
 * one tab, and the Decorator inflates each tab's browser view and wires its URL bar, suggestions,
 * bookmarks, history, ads and pull-to-refresh. It also points the activity-wide fields (browser,
 * nav_et_url, progressBar and the video lists) at the newest tab's views. CustomWebViewClient
 * watches navigations and loaded resources, injects script that calls processVideo, and requests
 * Vimeo and Dailymotion metadata whose results fill the shared lists that saveMyDialog reads. The
 * Download and Download_S AsyncTasks resolve a MyFile and enqueue it with DownloadManager, storing
 * the ID in mDownloadReference, which the receiver registered in onResume and removed in onPause
 * compares against completion broadcasts.
 */
package com.ixvoro.video.videoderdownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.ixvoro.video.videoderdownloader.Retrofit.ResponseChecker;
import com.ixvoro.video.videoderdownloader.VimeoModel.Files;
import com.ixvoro.video.videoderdownloader.VimeoModel.MainVimeoModel;
import com.ixvoro.video.videoderdownloader.VimeoModel.Progressive;
import com.ixvoro.video.videoderdownloader.VimeoModel.Request;
import com.ixvoro.video.videoderdownloader.VimeoModel.Thumbs;
import com.ixvoro.video.videoderdownloader.VimeoModel.Video;
import com.ixvoro.video.videoderdownloader.adapters.SearchListViewAdapter;
import com.ixvoro.video.videoderdownloader.tabmodel.TabUrlModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.mrapp.android.tabswitcher.AbstractState;
import de.mrapp.android.tabswitcher.AddTabButtonListener;
import de.mrapp.android.tabswitcher.Animation;
import de.mrapp.android.tabswitcher.Layout;
import de.mrapp.android.tabswitcher.PeekAnimation;
import de.mrapp.android.tabswitcher.PullDownGesture;
import de.mrapp.android.tabswitcher.RevealAnimation;
import de.mrapp.android.tabswitcher.StatefulTabSwitcherDecorator;
import de.mrapp.android.tabswitcher.SwipeGesture;
import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.tabswitcher.TabPreviewListener;
import de.mrapp.android.tabswitcher.TabSwitcher;
import de.mrapp.android.tabswitcher.TabSwitcherListener;
import de.mrapp.android.util.Condition;
import de.mrapp.android.util.DisplayUtil;
import de.mrapp.android.util.ThemeUtil;
import de.mrapp.android.util.multithreading.AbstractDataBinder;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

public class MainthreeActivity extends Activity implements TabSwitcherListener , AdvancedWebView.Listener, AddTabButtonListener {
    String load_first_url="";
    /**
     * Used both as the view type count and as the modulus in createTab, so every tab gets view
     * type 0. For example, index 3 gives 3 % 1 = 0.
     */
    private static final int TAB_COUNT = 1;

    /**
     * Key under which createTab stores a tab's view type in its parameter bundle and from which
     * getViewType reads it back; it is built from MainActivity's class name followed by
     * "::ViewType".
     */
    private static final String VIEW_TYPE_EXTRA = MainActivity.class.getName() + "::ViewType";

    /**
     * Format string whose %s is replaced by a tab title, so each tab's saved adapter items get
     * their own bundle key; two tabs with the same title would share one key.
     */
    private static final String ADAPTER_STATE_EXTRA = State.class.getName() + "::%s::AdapterState";
    ArrayList<TabUrlModel> tabUrlModels=new ArrayList<>();
    RelativeLayout BottomBar;
    /**
     * Filled by Decorator.onSaveInstanceState, which inserts each saved web view state at the
     * tab's index, shifting any entries already at or after that index.
     */
    ArrayList<Bundle> bundleArrayList = new ArrayList<>();
    Bundle webViewBundle = new Bundle();
    /**
     * Index of the tab last shown, set in onShowTab; it selects the slot in tabUrls that
     * onInflateView, reload and refresh insert into.
     */
    int tabIndex;


    ProgressBar progressBar;

    /**
     * Holds the URL bar of whichever tab was most recently inflated or shown; onShowTab and
     * onInflateView both reassign it, so listeners that read this field act on the latest tab.
     */
    AutoCompleteTextView nav_et_url;
    ImageView nav_reload,nav_multiple_tabs,nav_bookmark_unbookmark;

    private String abc;
    /**
     * Last URL recognised as a video by the web view client or by processVideo; the download tasks
     * reset it to an empty string once a request is enqueued.
     */
    private String currentVideoUrl;
    private DownloadManager dm;
    /**
     * ID returned by the latest DownloadManager.enqueue from a download task; the completion
     * receiver ignores every other ID, so when two downloads overlap only the later one produces a
     * toast.
     */
    long mDownloadReference;
    private ProgressDialog progressDialog;

    private DataBinder dataBinder;

    private Decorator decorator;

    private TabSwitcher tabSwitcher;

    private Snackbar snackbar;

    private Dialog historyDialog;

    private ListView list;
    private RelativeLayout rlmain2;
    String startUrl, title;
    private LinearLayout adLayout;
    private InterstitialAd mInterstitialAd;
    private FloatingActionButton floatingActionButton;
    RelativeLayout rlmain;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Quality-specific URL chosen in the saveMyDialog spinner; saveMyDialog empties it each time
     * it opens.
     */
    String downloadingurl="";
    /**
     * Web view of the tab most recently inflated or shown; the context menu, history and bookmark
     * dialogs, injected script and onDestroy all act on this one instance.
     */
    AdvancedWebView browser;
    private SearchListViewAdapter adapter;
    List<String> historyList = new ArrayList<>();
    /**
     * Search suggestions shared by every tab; responses to each keystroke's request append to it,
     * and each adapter built over it is filtered by the typed query.
     */
    List<String> suggestions = new ArrayList<>();
    BroadcastReceiver receiverDownloadComplete;
    /**
     * Per-tab URL list indexed by tabIndex; add(index, value) inserts and shifts later entries
     * rather than replacing them.
     */
    ArrayList<String> tabUrls = new ArrayList<>();

    private TinyDB tinyDB;
    private Dialog bookmarkedUrlsDialog;
    private ArrayList<String> arrayListBookmarkedUrls=new ArrayList<>();
    private AdView adview;
    private RequestQueue queue;
    private  int banner_ads[]={R.drawable.ad_1,R.drawable.ad_2,R.drawable.ad_3,R.drawable.ad_4};

    private boolean bolBrowseClicked = true;

    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView webView;
    /**
     * These AdvancedWebView.Listener callbacks only log; the page lifecycle work is done in
     * CustomWebViewClient, which is set on every tab's browser.
     */
    @Override

    public void onPageStarted(String url, Bitmap favicon) {
        Log.i("tag listen ","onpage started "+url);
    }

    @Override
    public void onPageFinished(String url) {
        Log.i("tag listen ","onpage finished "+url);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Log.i("tag listen ","onpage error "+failingUrl);

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        Log.i("tag listen ","ondownload requested "+url);

    }

    @Override
    public void onExternalPageRequest(String url) {
        Log.i("tag listen ","onexternal pagerequest "+url);

    }


    /**
     * Inserts a new tab at position 0, titled from the current tab count, so newer tabs appear
     * first.
     */
    @Override
    public void onAddTab(@NonNull final TabSwitcher tabSwitcher) {
            tabSwitcher.addTab(createTab(tabSwitcher.getCount()), 0);

    }

    /**
     * Builds the listener that pads the switcher by the system window insets and limits the swipe
     * and pull-down drag gestures to a toolbar-height strip. The strip starts below the top inset,
     * and on tablet layout also below the tab container. For example, on a phone with a top inset
     * of 72, an action bar height of 168 and left and right insets of 0, the strip covers y 72 to
     * 240 across the full display width. The insets are returned unchanged so child views still
     * receive them.
     */
    @NonNull
    private OnApplyWindowInsetsListener createWindowInsetsListener() {
        return new OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(final View v,
                                                          final WindowInsetsCompat insets) {
                int left = insets.getSystemWindowInsetLeft();
                int top = insets.getSystemWindowInsetTop();
                int right = insets.getSystemWindowInsetRight();
                int bottom = insets.getSystemWindowInsetBottom();
                MainthreeActivity.this.tabSwitcher.setPadding(left, top, right, bottom);
                float touchableAreaTop = top;

                if (MainthreeActivity.this.tabSwitcher.getLayout() == Layout.TABLET) {
                    touchableAreaTop += MainthreeActivity.this.getResources()
                            .getDimensionPixelSize(R.dimen.tablet_tab_container_height);
                }

                RectF touchableArea =
                        new RectF(left, touchableAreaTop, DisplayUtil.getDisplayWidth(MainthreeActivity.this) - right,
                                touchableAreaTop +
                                        ThemeUtil.getDimensionPixelSize(MainthreeActivity.this, R.attr.actionBarSize));
                MainthreeActivity.this.tabSwitcher.addDragGesture(new SwipeGesture.Builder()
                        .setTouchableArea(touchableArea).create());
                MainthreeActivity.this.tabSwitcher.addDragGesture(new PullDownGesture.Builder().setTouchableArea(touchableArea)
                        .create());
                return insets;
            }

        };
    }

    /**
     * Adds a new tab at position 0 with a reveal animation that starts from the toolbar's
     * navigation icon; the index passed to createTab is the count before adding, so the first
     * extra tab is numbered 2.
     */
    @NonNull
    private View.OnClickListener createAddTabListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                int tabIndex = MainthreeActivity.this.tabSwitcher.getCount();
                Animation animation = createRevealAnimation();
                MainthreeActivity.this.tabSwitcher.addTab(createTab(tabIndex), 0, animation);

            }

        };
    }

    /**
     * Handles toolbar menu items: adding a tab reveals it when the switcher is open and peeks it
     * in otherwise, clearing removes every tab, and removing acts only when a tab is selected.
     */
    @NonNull
    private Toolbar.OnMenuItemClickListener createToolbarMenuListener() {
        return new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_tab_menu_item:
                        int tabIndex = MainthreeActivity.this.tabSwitcher.getCount();
                        Tab tab = createTab(tabIndex);

                        if (MainthreeActivity.this.tabSwitcher.isSwitcherShown()) {
                            MainthreeActivity.this.tabSwitcher.addTab(tab, 0, createRevealAnimation());
                        } else {
                            MainthreeActivity.this.tabSwitcher.addTab(tab, 0, createPeekAnimation());
                        }

                        return true;
                    case R.id.clear_tabs_menu_item:
                        MainthreeActivity.this.tabSwitcher.clear();
                        return true;
                    case R.id.remove_tab_menu_item:
                        Tab selectedTab = MainthreeActivity.this.tabSwitcher.getSelectedTab();

                        if (selectedTab != null) {
                            MainthreeActivity.this.tabSwitcher.removeTab(selectedTab);
                        }

                        return true;

                    case R.id.settings_menu_item:
                        Intent in= new Intent(MainthreeActivity.this,SettingsActivity.class);
                    MainthreeActivity.this.startActivity(in);
                    default:
                        return false;
                }
            }

        };
    }
    /**
     * Chooses the tab switcher menu when at least one tab exists and the plain tab menu at a count
     * of 0; it is called after every add or remove so the menu tracks the count.
     */
    private void inflateMenu() {
        this.tabSwitcher.inflateToolbarMenu(
                this.tabSwitcher.getCount() > 0 ? R.menu.tab_switcher : R.menu.tab,
                createToolbarMenuListener());
    }

    @NonNull
    private View.OnClickListener createTabSwitcherButtonListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                MainthreeActivity.this.tabSwitcher.toggleSwitcherVisibility();
            }

        };
    }

    @NonNull
    private AddTabButtonListener createAddTabButtonListener() {
        return new AddTabButtonListener() {

            @Override
            public void onAddTab(@NonNull final TabSwitcher tabSwitcher) {
                int tabIndex = tabSwitcher.getCount();
                tabSwitcher.addTab(createTab(tabIndex), 0);
            }

        };
    }

    /**
     * Undo action for removed tabs; it first clears the snackbar action so a second tap cannot
     * restore the tabs twice.
     */
    @NonNull
    private View.OnClickListener createUndoSnackbarListener(@NonNull final Snackbar snackbar, final int index,
                                                            @NonNull final Tab... tabs) {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                snackbar.setAction(null, null);

                // With the switcher open, all removed tabs return at their original index. With it
                // closed, only a single removed tab is restored, peeked in at position 0, and
                // several tabs are not restored.
                if (MainthreeActivity.this.tabSwitcher.isSwitcherShown()) {
                    MainthreeActivity.this.tabSwitcher.addAllTabs(tabs, index);
                } else if (tabs.length == 1) {
                    MainthreeActivity.this.tabSwitcher.addTab(tabs[0], 0, createPeekAnimation());
                }
            }

        };
    }

    /**
     * When the snackbar goes away for any reason other than its undo action, for example timeout
     * or swipe, the removed tabs' saved states are dropped. onCreate turned off automatic clearing
     * so that undo could still restore those states.
     */
    @NonNull
    private BaseTransientBottomBar.BaseCallback<Snackbar> createUndoSnackbarCallback(
            final Tab... tabs) {
        return new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(final Snackbar transientBottomBar, final int event) {
                if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                    for (Tab tab : tabs) {
                        MainthreeActivity.this.tabSwitcher.clearSavedState(tab);
                        MainthreeActivity.this.decorator.clearState(tab);
                    }
                }
            }

        };
    }

    /**
     * Replaces the field holding the current snackbar, which onSwitcherHidden dismisses; the undo
     * listener and dismissal callback receive the same tabs array so restore and cleanup refer to
     * the same tabs.
     */
    private void showUndoSnackbar(@NonNull final CharSequence text, final int index,
                                  @NonNull final Tab... tabs) {
        this.snackbar = Snackbar.make(MainthreeActivity.this.tabSwitcher, text, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(MainthreeActivity.this, R.color.snackbar_action_text_color));
        this.snackbar.setAction(R.string.undo, createUndoSnackbarListener(this.snackbar, index, tabs));
        this.snackbar.addCallback(createUndoSnackbarCallback(tabs));
        this.snackbar.show();
    }

    /**
     * Centres the reveal on the navigation icon in window coordinates. For example, an icon at
     * window position (16, 40) measuring 48 by 48 gives x = 16 + 24 = 40 and y = 40 + 24 = 64.
     * Without an icon the animation starts at (0, 0).
     */
    @NonNull
    private Animation createRevealAnimation() {
        View navigationMenuItem = getNavigationMenuItem();
        float x = 0, y = 0;

        if (navigationMenuItem != null) {
            int[] location = new int[2];
            navigationMenuItem.getLocationInWindow(location);
            x = location[0] + navigationMenuItem.getWidth() / 2f;
            y = location[1] + navigationMenuItem.getHeight() / 2f;
        }

        return new RevealAnimation.Builder().setX(x).setY(y).create();
    }

    @NonNull
    private Animation createPeekAnimation() {
        // Peek animations start from the horizontal middle of the switcher, so a 1080-pixel-wide
        // switcher gives x = 540.
        return new PeekAnimation.Builder().setX(tabSwitcher.getWidth() / 2f).create();
    }

    /**
     * Uses the second toolbar when the switcher reports more than one and the first otherwise,
     * then returns the first ImageButton child, or null when there are no toolbars or no such
     * child.
     */
    @Nullable
    private View getNavigationMenuItem() {
        Toolbar[] toolbars = tabSwitcher.getToolbars();

        if (toolbars != null) {
            Toolbar mainToolbar = toolbars.length > 1 ? toolbars[1] : toolbars[0];
            int childCount = mainToolbar.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = mainToolbar.getChildAt(i);

                if (view instanceof ImageButton) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * Numbers the title from 1, so index 0 yields the first tab title. The stored view type is
     * index % TAB_COUNT, which getViewType reads later to pick the layout in onInflateView.
     */
    @NonNull
    private Tab createTab(final int index) {
        String title = getString(R.string.tab_title, index + 1);
        Tab tab = new Tab(title);
        Bundle parameters = new Bundle();
        parameters.putInt(VIEW_TYPE_EXTRA, index % TAB_COUNT);
        tab.setParameters(parameters);
        return tab;
    }

    @Override
    public final void onSwitcherShown(@NonNull final TabSwitcher tabSwitcher) {
        // Do nothing...
    }

    /**
     * Dismissing the snackbar when the switcher closes means undo is offered only while the
     * switcher is visible; the dismissal callback then drops the removed tabs' saved state.
     */
    @Override
    public final void onSwitcherHidden(@NonNull final TabSwitcher tabSwitcher) {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public final void onSelectionChanged(@NonNull final TabSwitcher tabSwitcher, final int selectedTabIndex,
                                         @Nullable final Tab selectedTab) {
        // Do nothing...
    }

    /**
     * Re-inflates the menu and re-binds the switcher toggle listener after each added tab, so the
     * menu matches the new tab count.
     */
    @Override
    public final void onTabAdded(@NonNull final TabSwitcher tabSwitcher, final int index, @NonNull final Tab tab,
                                 @NonNull final Animation animation) {
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }

    /**
     * Keeps the removed tab's index so that undo with the switcher open restores it in the same
     * position.
     */
    @Override
    public final void onTabRemoved(@NonNull final TabSwitcher tabSwitcher, final int index, @NonNull final Tab tab,
                                   @NonNull final Animation animation) {
        showUndoSnackbar(getString(R.string.removed_tab_snackbar, tab.getTitle()), index, tab);
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }

    @Override
    public final void onAllTabsRemoved(@NonNull final TabSwitcher tabSwitcher,
                                       @NonNull final Tab[] tabs, @NonNull final Animation animation) {
        showUndoSnackbar(getString(R.string.cleared_tabs_snackbar), 0, tabs);
        inflateMenu();
        TabSwitcher.setupWithMenu(tabSwitcher, createTabSwitcherButtonListener());
    }




    /**
     * Ignores the requested resource and reads the theme preference instead: the stored string is
     * parsed as an integer, 0 selects the light translucent theme and any other number the dark
     * one. A value that is not a number throws NumberFormatException from Integer.valueOf.
     */
    @Override
    public final void setTheme(final int resourceId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String themeValue = preferences.getString(getString(R.string.theme_preference_key),
                getString(R.string.theme_preference_default_value));

        if (Integer.valueOf(themeValue) == 0) {
            super.setTheme(R.style.AppTheme_Translucent_Light);
        } else {
            super.setTheme(R.style.AppTheme_Translucent_Dark);
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The hit test belongs to the current tab's browser; only image hits and image links add
        // the save entry, so long-presses on other content show an empty context menu.
        final WebView.HitTestResult result = browser.getHitTestResult();


        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
            menu.setHeaderTitle("Download Image From Below");
            MenuItem menuItem = menu.add(Menu.NONE, 1, Menu.NONE, "Save Image");
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // For image hit types, getExtra holds the image URL, which must pass
                    // URLUtil.isValidUrl before it is queued.
                    String DownloadImageURL = result.getExtra();

                    if(URLUtil.isValidUrl(DownloadImageURL)){

                        // The request has no destination set, so DownloadManager chooses the
                        // location, and the success toast appears when the request is queued, not
                        // when the download completes.
                        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(DownloadImageURL));

                        req.allowScanningByMediaScanner();

                        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                        downloadManager.enqueue(req);

                        Toast.makeText(MainthreeActivity.this, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(MainthreeActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }
                    // Returning false leaves the click unconsumed, so the menu system continues
                    // its normal handling after the download is queued.
                    return false;
                }
            });
        }
    }

    /**
     * Skips loading an interstitial when the ads-disabled flag in TinyDB is set; the callers then
     * find isLoaded false and show nothing.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        if (!new TinyDB(this).getBoolean(Constant.isAdsDisabled)) {
            mInterstitialAd.loadAd(adRequest);
        }
    }



    /**
     * Creates a new completion receiver on every resume and registers it; onPause unregisters it,
     * so completion toasts appear only while the activity is in the foreground.
     */
    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        tinyDB = new TinyDB(this);
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without an ID yields -1, which never equals an ID returned by
                // enqueue, so such broadcasts are ignored.
                long referenceId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mDownloadReference == referenceId) {
                    DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                    myDownloadQuery.setFilterById(referenceId);

                    // Reads the status of the matching download from DownloadManager and closes
                    // the cursor before acting on it; statuses other than pending, successful and
                    // failed, such as running or paused, produce no toast.
                    Cursor myDownload = dm.query(myDownloadQuery);
                    myDownload.moveToFirst();
                    int status = myDownload.getInt(myDownload.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason = myDownload.getInt(myDownload.getColumnIndex(DownloadManager.COLUMN_REASON));
                    myDownload.close();

                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                            Toast.makeText(MainthreeActivity.this, "Downloading file...please wait", Toast.LENGTH_SHORT).show();
                            break;

                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(MainthreeActivity.this, "Downloading Successfully Completed", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(MainthreeActivity.this, "Downloading_Failed", Toast.LENGTH_SHORT).show();
                            break;

                    }


                }

            }
        };
        registerReceiver(receiverDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        bolBrowseClicked = true;
        super.onResume();
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * online.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    ArrayList<_1080> daily_arrayList_1080;
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;
    /**
     * Asks before downloading a detected video URL and shows nothing for null or empty input. The
     * positive button is labelled Cancel and the negative one Download. Download shows a loaded
     * interstitial first, then resolves the URL in the Download task.
     */
    public void downloadDialog(final String url) {
        if (url != null && !url.isEmpty()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Download Video");
            dialogBuilder.setMessage("Would you like to download this Video?");
            dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            dialogBuilder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(MainthreeActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                    } else if (!url.isEmpty()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        new MainthreeActivity.Download().execute(url);
                    }
                    dialog.dismiss();
                }
            });
            dialogBuilder.create();
            dialogBuilder.show();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // Exceptions from unregistering the receiver are printed and swallowed so pausing always
        // completes.
        super.onPause();
        try {
            unregisterReceiver(receiverDownloadComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called from page script through the "FBDownloader" interface added to each browser. Such
     * calls run off the main thread, so the dialog work is posted with runOnUiThread. The videoId
     * argument is not used, and any exception is swallowed.
     */
    @JavascriptInterface
    public void processVideo(final String url, final String videoId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        try {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(MainthreeActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            } else if (!url.isEmpty()) {
                downloadDialog(url);
                currentVideoUrl = url;
            }
        } catch (Exception e) {
            //ignore
        }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Releases the current tab's web view and stops the suggestion request queue if one was
        // ever created.
        browser.onDestroy();
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    /**
     * Loads each requested URL in the same web view and returns true, so the default handling of
     * the navigation is skipped.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

    private class webBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

    /**
     * The home item reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
     * above an existing MainActivity instance instead of stacking a new one on top.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the overflow popup anchored to the more-menu icon; every handled item returns false
     * after acting.
     */
    private void doPopup(ImageView moreMenu) {
        IconizedMenu popup = new IconizedMenu(MainthreeActivity.this, moreMenu);
        popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_clear_history:
                        try {
                            // Clears the web view's cache and back/forward history, then
                            // overwrites the persisted "history" set with an empty set; commit
                            // writes synchronously before the toast appears.
                            browser.clearCache(true);
                            browser.clearHistory();

                            Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
                            List<String> savedHistory = new ArrayList<>(history);
                            savedHistory.clear();


                            Set<String> deletedHistory = new HashSet<>(savedHistory);

                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            pref.edit().putStringSet("history", deletedHistory).commit();

                            Toast.makeText(MainthreeActivity.this, "History Cleared", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_Bookmarks:
                        bookmarkedUrlsDialog();

                        break;
                    case R.id.nav_history:
                        historyDialog();
                        break;

                    case R.id.nav_share_app:
                        try {
                            // Shares a plain-text store link through the chooser;
                            // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen target as its own
                            // document task.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            i.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                            i.putExtra(Intent.EXTRA_SUBJECT, "Best FB Video Downloading App");
                            String sAux = "https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(i, "Share this app via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_rate_us:
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader"));
                        startActivity(rateIntent);
                        break;
                    case R.id.nav_privacy:
                        Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                        privacyIntent.setData(Uri.parse("http://privacy-policy.example/privacy-policy.html"));
                        startActivity(privacyIntent);
                        break;
                    case R.id.nav_sponsors:
                        startActivity(new Intent(getBaseContext(), SponsorActivity.class));
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_browser_activity, popup.getMenu());
        popup.show();
    }

    /**
     * Hides the keyboard only when a view has focus, since the window token comes from the focused
     * view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Shows the persisted "history" set, not the web view's back/forward list. Because the set is
     * a HashSet, the displayed order is not the order of visits. Choosing an entry loads it in the
     * current tab's browser.
     */
    public void historyDialog() {
        historyDialog = new Dialog(this);
        historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyDialog.setContentView(R.layout.historydialog);
        historyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = (TextView) historyDialog.findViewById(R.id.tvNothing);
        ListView listView = (ListView) historyDialog.findViewById(R.id.listview);

        WebBackForwardList mWebBackForwardList = browser.copyBackForwardList();
        List<String> historyUrls = new ArrayList<>();
        for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
            WebHistoryItem item = mWebBackForwardList.getItemAtIndex(i);
            String url = item.getOriginalUrl();
            historyUrls.add(url);
        }

        Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
        final List<String> savedHistory = new ArrayList<>(history);
        listView.setAdapter(new SearchListViewAdapter(this, savedHistory));
        if (savedHistory.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                browser.loadUrl(savedHistory.get(position));
                historyDialog.dismiss();
            }
        });
        historyDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        historyDialog.show();
    }
    /**
     * Rereads the bookmark list from TinyDB each time the dialog opens, so it reflects toggles
     * made since the last open. It needs tinyDB, which onResume and onInflateView create.
     */
    public void bookmarkedUrlsDialog() {
        bookmarkedUrlsDialog = new Dialog(this);
        bookmarkedUrlsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bookmarkedUrlsDialog.setContentView(R.layout.historydialog);
        bookmarkedUrlsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) bookmarkedUrlsDialog.findViewById(R.id.listview);
        TextView textView = (TextView) bookmarkedUrlsDialog.findViewById(R.id.tvNothing);
        arrayListBookmarkedUrls=tinyDB.getListString(Constant.bookmarkslist);
        listView.setAdapter(new SearchListViewAdapter(this, arrayListBookmarkedUrls));
        if (arrayListBookmarkedUrls.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                browser.loadUrl(arrayListBookmarkedUrls.get(position));
                bookmarkedUrlsDialog.dismiss();
            }
        });
        bookmarkedUrlsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        bookmarkedUrlsDialog.show();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main3);
        this.dataBinder = new DataBinder(this);
        this.decorator = new Decorator();
        this.tabSwitcher = (TabSwitcher) findViewById(R.id.tab_switcher);
        // Removed tabs keep their saved state so the undo snackbar can restore them; the snackbar
        // callback clears that state once undo is no longer possible.
        this.tabSwitcher.clearSavedStatesWhenRemovingTabs(false);
        ViewCompat.setOnApplyWindowInsetsListener(this.tabSwitcher, createWindowInsetsListener());
        this.tabSwitcher.setDecorator(this.decorator);
        // The listener is registered before the first tab is added, so onTabAdded runs for it and
        // inflates the menu.
        this.tabSwitcher.addListener(this);
        this.tabSwitcher.showToolbars(true);

        for (int i = 0; i < 1; i++) {
            this.tabSwitcher.addTab(createTab(i));
        }

        this.tabSwitcher.showAddTabButton(createAddTabButtonListener());
        this.tabSwitcher.setToolbarNavigationIcon(R.drawable.ic_add_box_white_24dp, createAddTabListener());
        TabSwitcher.setupWithMenu(this.tabSwitcher, createTabSwitcherButtonListener());


        inflateMenu();

    }


    MainVimeoModel vimeoModel;
    Video videomodel;
    Files filesModel;
    Thumbs thumbsmodel;
    Request requestModel;
    ArrayList<Progressive> progressiveArrayList;
    ArrayList<String> videoUrls;
    ArrayList<String> qualityLabels;
    ArrayList<String> titleArrayList,posterArrayList;

    /**
     * Requests Vimeo metadata for the ID taken from a player config URL. On success it walks
     * video, thumbnails, request and files to the progressive list and refills the four shared
     * lists. It keeps only entries whose URL contains ".mp4". For example, three .mp4 entries
     * labelled 360p, 720p and 1080p give three labels, and the third URL is passed to
     * saveMyDialog. The lists must already exist, which onInflateView ensures.
     */
    public void getmyvimeimodel(String videoId) {

        Callingwebservices.getInstance().getmyvimeimodel(getApplicationContext(), videoId, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                vimeoModel = (MainVimeoModel) response;
                videomodel=vimeoModel.getVideo();
                thumbsmodel=videomodel.getThumbs();
                requestModel=vimeoModel.getRequest();
                filesModel=requestModel.getFiles();
                progressiveArrayList=filesModel.getProgressive();
                Log.i("size","prog "+progressiveArrayList.size());
                // The shared lists are cleared before refilling so labels and URLs stay
                // index-aligned with the spinner in saveMyDialog.
                videoUrls.clear();
                qualityLabels.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                titleArrayList.add(videomodel.getTitle());
                posterArrayList.add(thumbsmodel.getBase());

                for (int i=0; i<progressiveArrayList.size(); i++){
                    if (progressiveArrayList.get(i).getUrl().contains(".mp4")){
                        qualityLabels.add(progressiveArrayList.get(i).getQuality());
                        videoUrls.add(progressiveArrayList.get(i).getUrl());
                    }
                }
                if (videoUrls.size()!=0){
                    try {
                        saveMyDialog(videoUrls.get(videoUrls.size()-1));
                    }catch (Exception e){

                    }
                }
                Log.i("size","stri "+videoUrls.size());

            }

            @Override
            public void onFail(Object response) {
                { Toast.makeText(getApplicationContext(),"Something is Wrong.. Check you Connection",Toast.LENGTH_SHORT).show(); }

            }
        });

    }
    //---------------------------------DailyMotion MethodCall-----------------------------------
    MainDailyModel dailyModel;
    Qualities qualities;

    /**
     * Requests Dailymotion metadata and appends .mp4 URLs bucket by bucket from 144p up to 1080p.
     * The last entry is therefore the highest quality found, and it is passed to saveMyDialog.
     */
    public void getmydailymodel(String videoId) {

        Callingwebservices_Dailymotion.getInstance().getmydailymodel(getApplicationContext(), videoId, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                dailyModel = (MainDailyModel) response;

                videoUrls.clear();
                qualityLabels.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                titleArrayList.add(dailyModel.getTitle());
                posterArrayList.add(dailyModel.getPosterUrl());
                qualities=dailyModel.getQualities();

                // A missing bucket throws inside this block, so collection stops at that bucket.
                // For example, with 144p and 240p present and 380p null, only the 144p and 240p
                // URLs are kept, even if 720p exists.
                try {
                    daily_arrayList_144=qualities.get144();

                    for (int i=0; i<daily_arrayList_144.size(); i++){
                        if (daily_arrayList_144.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("144p");
                            videoUrls.add(daily_arrayList_144.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ","144 "+videoUrls.size());

                    daily_arrayList_240=qualities.get240();
                    for (int i=0; i<daily_arrayList_240.size(); i++){
                        if (daily_arrayList_240.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("240p");
                            videoUrls.add(daily_arrayList_240.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ","240 "+videoUrls.size());


                    daily_arrayList_380=qualities.get380();
                    for (int i=0; i<daily_arrayList_380.size(); i++){
                        if (daily_arrayList_380.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("380p");
                            videoUrls.add(daily_arrayList_380.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ","380 "+videoUrls.size());

                    daily_arrayList_480=qualities.get480();
                    for (int i=0; i<daily_arrayList_480.size(); i++){
                        if (daily_arrayList_480.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("480p");
                            videoUrls.add(daily_arrayList_480.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ","480 "+videoUrls.size());

                    daily_arrayList_720=qualities.get720();
                    for (int i=0; i<daily_arrayList_720.size(); i++){
                        if (daily_arrayList_720.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("720p");
                            videoUrls.add(daily_arrayList_720.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ","720 "+videoUrls.size());

                    daily_arrayList_1080=qualities.get1080();
                    for (int i=0; i<daily_arrayList_1080.size(); i++){
                        if (daily_arrayList_1080.get(i).getUrl().contains(".mp4")){
                            qualityLabels.add("1080p");
                            videoUrls.add(daily_arrayList_1080.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ","1080 "+videoUrls.size());


                } catch (Exception e){
                    Log.i("dailysize ","exception "+videoUrls.size());
                    e.printStackTrace();
                }

                // Nothing is shown when no .mp4 URL was collected; a non-empty list opens the
                // dialog with its last URL.
                int lastindex=videoUrls.size();
                if (lastindex!=0){
                    try {
                        saveMyDialog(videoUrls.get(lastindex-1));
                    }catch (Exception e){

                    }
                }
                Log.i("size","stri "+videoUrls.size());

            }

            @Override
            public void onFail(Object response) {
                { Toast.makeText(getApplicationContext(),"Something is Wrong.. Check you Connection",Toast.LENGTH_SHORT).show(); }

            }
        });

    }

    /**
     * Shows the quality picker for the current lookup. The url argument is used only for the empty
     * check and as the fallback download. Spinner positions map to the copied URL list because
     * labels and URLs were appended in pairs. The title and poster lists must each hold at least
     * one entry.
     */
    public void saveMyDialog(final String url) {
        downloadingurl="";
        // the dialog keeps its video's lists: a later lookup clears and refills the shared ones
        final ArrayList<String> urls = new ArrayList<>(videoUrls);
        final String videoTitle = titleArrayList.get(0);
        final Dialog dialog = new Dialog(MainthreeActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView img_thumb=dialog.findViewById(R.id.img_thumb);
        ImageView img_cancel=dialog.findViewById(R.id.img_cancel);
        ImageView img_save=dialog.findViewById(R.id.img_save);
        TextView tv_title =dialog.findViewById(R.id.text_title);
        final Spinner spinner =dialog.findViewById(R.id.spinner);



        // Glide loads the poster bitmap asynchronously into the thumbnail view.
        Glide.with(MainthreeActivity.this).load(posterArrayList.get(0)).asBitmap().into(img_thumb);
        tv_title.setText(titleArrayList.get(0));

        ArrayAdapter adapter = new ArrayAdapter(MainthreeActivity.this,android.R.layout.simple_spinner_item, new ArrayList<>(qualityLabels));
        spinner.setPrompt("Select Quality");
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.setAdapter(adapter);


        Log.i("downurl","downloading url "+downloadingurl);


        dialog.show();

        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the chosen quality when Save is pressed and copies the video title into
                // the activity's title field, which Download_S uses to name the saved file.
                int position=spinner.getSelectedItemPosition();
               downloadingurl=urls.get(position);
               title=videoTitle;

                // With a non-empty url, the selected quality's URL is downloaded; the url argument
                // is used only when the selected entry is an empty string.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(MainthreeActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                } else if (!downloadingurl.isEmpty()) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    new MainthreeActivity.Download_S().execute(downloadingurl);

                }else if (!url.isEmpty()){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    new MainthreeActivity.Download_S().execute(url);

                }
                dialog.dismiss();

            }
        });


        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Same confirm-and-download flow as downloadDialog; onLoadResource calls it for the second URL
     * collected in the tracker-then-.mp4 sequence.
     */
    public void downloadDialog_base(final String url) {
        if (url != null && !url.isEmpty()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Download Video");
            dialogBuilder.setMessage("Would you like to download this Video?");
            dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            dialogBuilder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(MainthreeActivity.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                    } else if (!url.isEmpty()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        new MainthreeActivity.Download().execute(url);
                    }
                    dialog.dismiss();
                }
            });
            dialogBuilder.create();
            dialogBuilder.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Resolves the URL on a background thread and enqueues the file under a name built from the
     * video title; a progress dialog covers the resolution.
     */
    private class Download_S extends AsyncTask<String, Void, MyFile> {
        @Override
        protected void onPreExecute() {
            // The progress dialog is held in an activity field shared with Download, so a second
            // task replaces the reference held by the first.
            progressDialog = new ProgressDialog(MainthreeActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... strings) {
            FileBuilder builder;
            String url = strings[0];

            Log.d("URL", url);
            // URLs containing "facebook" use FacebookBuilder and all others GeneralFileBuilder.
            // The director is constructed with the builder and not kept, and the file is then read
            // from the builder.
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(url);
            }

            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile file) {
            try {
                // A null file means the URL could not be resolved; the dialog is dismissed before
                // returning because the common dismiss at the end is skipped.
                if (file == null) {
                    Toast.makeText(MainthreeActivity.this,"Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Toast.makeText(MainthreeActivity.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();


                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");

                String title = MainthreeActivity.this.title;
try {
    // Builds the file name from the title, replacing slashes so the title cannot create
    // subdirectories; for example "Cats/Dogs" becomes "Cats_Dogs.mp4". A null or empty title, or
    // any exception here, falls back to the name from the resolved file.
    if (title == null || title.isEmpty()){
        title=file.getName();
    } else {
        title=title.replace('/', '_') + ".mp4";
    }
}catch (Exception e){
    title=file.getName();
e.printStackTrace();
}


                // Files go into a public directory at the root of external storage rather than the
                // standard Downloads folder.
                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", title);
                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.allowScanningByMediaScanner();
                // Recording the ID lets the completion receiver match the broadcast for this
                // download and show its status toast.
                mDownloadReference = dm.enqueue(request);
                currentVideoUrl="";

            } catch (Exception e) {
                e.printStackTrace();
            }

            progressDialog.dismiss();
            super.onPostExecute(file);
        }
    }
    /**
     * Same resolution and enqueue steps as Download_S, but the saved file always takes the name
     * reported by the resolved file, with no title-based naming.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainthreeActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected MyFile doInBackground(String... strings) {
            FileBuilder builder;
            String url = strings[0];

            Log.d("URL", url);
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(url);
            }

            new FileDirector(builder);
            return builder.getFile();
        }
        @Override
        protected void onPostExecute(MyFile file) {
            try {
                if (file == null) {
                    Toast.makeText(MainthreeActivity.this,"Not supportable", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                Toast.makeText(MainthreeActivity.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();

                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");
                request.setDestinationInExternalPublicDir("UltraVideoDownloaderPro", file.getName());
                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.allowScanningByMediaScanner();
                mDownloadReference = dm.enqueue(request);
                currentVideoUrl="";
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressDialog.dismiss();
            super.onPostExecute(file);
        }
    }
    /**
     * Decorator that inflates and binds each tab's view; getViewTypeCount and getViewType tell the
     * switcher that every tab shares the single browser layout.
     */
    private class Decorator extends StatefulTabSwitcherDecorator<State> {

        @Nullable
        @Override
        protected State onCreateState(@NonNull final Context context, @NonNull final TabSwitcher tabSwitcher,
                                      @NonNull final View view, @NonNull final Tab tab, final int index, final int viewType,
                                      @Nullable final Bundle savedInstanceState) {
            return null;
        }

        @Override
        protected void onClearState(@NonNull final State state) {
            MainthreeActivity.this.tabSwitcher.removeTabPreviewListener(state);
        }

        @Override
        protected void onSaveInstanceState(@NonNull final View view, @NonNull final Tab tab, final int index,
                                           final int viewType, @Nullable final State state, @NonNull final Bundle outState) {
            // When a state exists, the browser's state is written into the outgoing bundle and
            // that bundle is inserted into bundleArrayList at the tab's index.
            if(state != null) {
                browser.saveState(outState);
                bundleArrayList.add(index, outState);
            }
        }

        @Override
        public void onShowTab(@NonNull final Context context, @NonNull final TabSwitcher tabSwitcher,
                              @NonNull final View view, @NonNull final Tab tab, final int index, final int viewType,
                              @Nullable final State state, @Nullable final Bundle savedInstanceState) {

            // Rebinds the activity-wide browser and URL-bar fields to this tab's views and records
            // its index, so later actions target the tab now shown.
            if (viewType == 0) {
                tabIndex = index;
                browser = (AdvancedWebView) view.findViewById(R.id.myWebview);
                nav_et_url = (AutoCompleteTextView) view.findViewById(R.id.nav_et_url);

                browser.setVisibility(View.VISIBLE);
                nav_et_url.setVisibility(View.VISIBLE);
                // Setting the bar to its own text fires the TextWatcher, which sends a suggestion
                // request for that text.
                nav_et_url.setText(nav_et_url.getText().toString());
            }




            if(savedInstanceState != null && state != null) {
                try {
                    browser.saveState(savedInstanceState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getViewType(@NonNull final Tab tab, final int index) {
            Bundle parameters = tab.getParameters();
            // Tabs without parameters fall back to view type 0, the browser layout.
            return parameters != null ? parameters.getInt(VIEW_TYPE_EXTRA) : 0;
        }

        @NonNull
        @Override
        public View onInflateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                  final int viewType) {
            View view;
            // Creates an interstitial that retries loading whenever a load fails; for the browser
            // view type it is replaced below by one whose listener reloads after the ad closes.
            mInterstitialAd = new InterstitialAd(getApplicationContext());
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
            // Only view type 0 builds the browser tab; every other type returns null.
            if (viewType == 0) {
                view = inflater.inflate(R.layout.tab_edit_text, parent, false);
                ImageView toggleTabSwitcherMenuItem = (ImageView) view.findViewById(R.id.toggle_tab_switcher_menu_item_abc);
                final ImageView moreMenu = (ImageView) view.findViewById(R.id.nav__more_menu);
                ImageView home = (ImageView) view.findViewById(R.id.nav_home);
                ImageView downloads = (ImageView) view.findViewById(R.id.nav_downloads);

                toggleTabSwitcherMenuItem.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                MainthreeActivity.this.tabSwitcher.toggleSwitcherVisibility();
                            }
                        });
                final View finalView = view;
                moreMenu.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                doPopup((ImageView) finalView.findViewById(R.id.nav__more_menu));
                            }
                        });

                home.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                Intent intent = new Intent(MainthreeActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                // Shows a loaded interstitial first, then opens the saved-files screen.
                downloads.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                                startActivity(new Intent(getBaseContext(), MySavedFiles.class));
                            }
                        });
                // Both branches insert the query start URL at tabIndex and load it; tabIndex is
                // still the value from the last onShowTab, 0 for the first tab. For example, on
                // the first inflation tabUrls becomes a one-item list holding that URL.
                if (!tabUrls.isEmpty() && tabUrls.size() != 0) {
                    nav_et_url = (AutoCompleteTextView) view.findViewById(R.id.nav_et_url);
                    tabUrls.add(tabIndex, Constant.google_query_url);
                    startUrl = tabUrls.get(tabIndex);
                    browser = (AdvancedWebView) view.findViewById(R.id.myWebview);
                    browser.loadUrl(tabUrls.get(tabIndex));

                } else {
                    startUrl = Constant.google_query_url;
                    tabUrls.add(tabIndex, Constant.google_query_url);
                    browser = (AdvancedWebView) view.findViewById(R.id.myWebview);
                    browser.loadUrl(tabUrls.get(tabIndex));

                }
                rlmain2 = (RelativeLayout) view.findViewById(R.id.rlmain2);



                new PullDownGesture.Builder()

                        .setTouchableArea(0, 0, 200, 100)

                        .setThreshold(10)

                        .create();
                BottomBar = (RelativeLayout) view.findViewById(R.id.Bottom);

                tinyDB = new TinyDB(MainthreeActivity.this);

                // The shared video lists are created here. The page load started above reports
                // back through callbacks that run only after this method returns, so the lists
                // exist before the client reads them. Inflating another tab replaces the lists and
                // drops their contents.
                progressiveArrayList=new ArrayList<>();
                videoUrls=new ArrayList<>();
                qualityLabels=new ArrayList<>();
                titleArrayList=new ArrayList<>();
                posterArrayList=new ArrayList<>();

                arrayListBookmarkedUrls = tinyDB.getListString(Constant.bookmarkslist);


                mInterstitialAd = new InterstitialAd(MainthreeActivity.this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        super.onAdClosed();
                    }
                });
                final ViewGroup mainLayout = (ViewGroup) view.findViewById(R.id.mainLayout);
                floatingActionButton = (FloatingActionButton) mainLayout.findViewById(R.id.fab);
                floatingActionButton.setVisibility(View.GONE);
                rlmain = (RelativeLayout) view.findViewById(R.id.rlmain);
                browser = (AdvancedWebView) view.findViewById(R.id.myWebview);
                // Handles downloads the page itself starts. The session cookies and user agent are
                // copied into the request so the server sees the same client. The file name is
                // guessed from the URL, content disposition and MIME type, and the file is saved
                // to the public Downloads folder. These IDs are not stored in mDownloadReference,
                // so the completion receiver shows no toast for them.
                browser.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) { if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setMimeType(mimetype);
                        String cookies = CookieManager.getInstance().getCookie(url);
                        request.addRequestHeader("cookie", cookies);
                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription("Downloading file...");
                        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                        request.setTitle(fileName);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                    }
                });
                browser.getSettings().setJavaScriptEnabled(true);
                browser.getSettings().setAppCacheEnabled(true);
                browser.setLongClickable(true);
                // Registering the browser for context menus routes long-presses to
                // onCreateContextMenu, where image hits offer a save item.
                registerForContextMenu(browser);
                browser.setThirdPartyCookiesEnabled(true);

                nav_et_url = (AutoCompleteTextView) view.findViewById(R.id.nav_et_url);
                nav_et_url.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Selects the whole URL from its end back to its start; returning false
                        // lets the default long-press handling continue.
                        nav_et_url.setSelection(nav_et_url.getText().length(), 0);
                        return false;
                    }
                });
                list = (ListView) view.findViewById(R.id.listview);
                adapter = new SearchListViewAdapter(MainthreeActivity.this, suggestions);
                list.setAdapter(adapter);
                // Suggestions start hidden; tapping the URL bar shows them, and choosing one
                // copies it into the bar and hides the list.
                list.setVisibility(View.GONE);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        nav_et_url.setText(suggestions.get(position));
                        list.setVisibility(View.GONE);
                    }
                });
                nav_et_url.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        final CharSequence query = s;
                        // Each text change sends a suggestion request with the typed text
                        // URL-encoded.
                        String url = "https://suggestqueries.google.com/complete/search?q=" + Uri.encode(String.valueOf(query)) + "&client=firefox&hl=en";


                        if (queue == null) {
                            queue = Volley.newRequestQueue(MainthreeActivity.this);
                        }
                        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    if (response != null) {
                                        // The response is a JSON array whose second element holds
                                        // the suggestion strings. For example,
                                        // ["cat",["cat","cats"]] adds "cat" and "cats". The
                                        // adapter is rebuilt and filtered by the typed query for
                                        // each added item.
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONArray array = new JSONArray(jsonArray.getString(1));
                                        for (int i = 0; i < array.length(); i++) {
                                            suggestions.add(array.getString(i));
                                            adapter = new SearchListViewAdapter(MainthreeActivity.this, suggestions);
                                            list.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            adapter.filter(String.valueOf(query));
                                        }

                                        // Volley delivers responses on the main thread, so this
                                        // posted rebuild runs after the loop and applies the final
                                        // filtered list.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter = new SearchListViewAdapter(MainthreeActivity.this, suggestions);
                                                list.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                                adapter.filter(String.valueOf(query));
                                            }
                                        });

                                    } else {
                                        Log.e("MainthreeActivity", "Couldn't get json from server.Its Null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("MainthreeActivity", "Json Exception " + e);
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.e("MainthreeActivity", "VolleyError" + volleyError);
                            }
                        });

                        // Waits up to 10000 ms with zero retries, so a slow suggestion request
                        // fails rather than piling up behind later keystrokes.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        queue.add(stringRequest);

                        // Rebuilds the list right away from suggestions already collected,
                        // filtered by the new text, before the network response arrives.
                        adapter = new SearchListViewAdapter(MainthreeActivity.this, suggestions);
                        list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.filter(String.valueOf(query));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                nav_bookmark_unbookmark=(ImageView)view.findViewById(R.id.nav_bookmark_unbookmark);


                nav_et_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        list.setVisibility(View.GONE);

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            try {
                                list.setVisibility(View.GONE);
                                hideSoftKeyboard();

                                if (nav_et_url.getText().toString().startsWith("https://")) {
                                    browser.loadUrl(nav_et_url.getText().toString());
                                    nav_et_url.setText(nav_et_url.getText().toString());

                                } else if (nav_et_url.getText().toString().startsWith("http://")) {
                                    browser.loadUrl(nav_et_url.getText().toString());
                                    nav_et_url.setText(nav_et_url.getText().toString());

                                } else if (nav_et_url.getText().toString().startsWith("www")) {
                                    browser.loadUrl(nav_et_url.getText().toString());
                                    nav_et_url.setText(nav_et_url.getText().toString());

                                } else {
                                    browser.loadUrl("https://www.google.com/search?q=" + Uri.encode(nav_et_url.getText().toString()));
                                    nav_et_url.setText("https://www.google.com/search?q=" + nav_et_url.getText().toString());
                                }
                                // The bookmark icon is set from the web view's current original
                                // URL; onPageFinished repeats the check once the new page has
                                // loaded.
                                if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())){
                                    nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
                                }else {
                                    nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                        return false;
                    }
                });

                // Tapping the URL bar shows the suggestion list and makes the bar focusable and
                // editable again.
                nav_et_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        list.setVisibility(View.VISIBLE);
                        nav_et_url.setFocusableInTouchMode(true);
                        nav_et_url.setFocusable(true);
                        nav_et_url.setCursorVisible(true);
                        nav_et_url.setPressed(false);
                    }
                });

                // The bar starts non-focusable with no cursor so the keyboard does not open when
                // the tab appears; the click listener above turns editing back on.
                nav_et_url.setFocusableInTouchMode(false);
                nav_et_url.setFocusable(false);
                nav_et_url.setCursorVisible(false);
                nav_et_url.setPressed(true);
                nav_et_url.setText(startUrl);
                nav_reload=(ImageView)view.findViewById(R.id.nav_reload);

                // Reload locks the bar again, inserts its text at tabIndex in tabUrls and reloads
                // the web view's current page; the typed text itself is not loaded.
                nav_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.setVisibility(View.GONE);
                        nav_et_url.setFocusableInTouchMode(false);
                        nav_et_url.setFocusable(false);
                        nav_et_url.setCursorVisible(false);
                        nav_et_url.setPressed(true);
                        nav_et_url.setText( nav_et_url.getText().toString());
                        tabUrls.add(tabIndex,nav_et_url.getText().toString());
                        hideSoftKeyboard();
                        browser.reload();

                    }
                });
                // Bookmarks are keyed by the browser's original URL. Removing deletes the first
                // matching entry, adding appends it, and each branch writes the whole list back to
                // TinyDB before updating the icon.
                nav_bookmark_unbookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())){

                            arrayListBookmarkedUrls=tinyDB.getListString(Constant.bookmarkslist);
                            arrayListBookmarkedUrls.remove(arrayListBookmarkedUrls.indexOf(browser.getOriginalUrl()));
                            tinyDB.putListString(Constant.bookmarkslist,arrayListBookmarkedUrls);
                            Toast.makeText(MainthreeActivity.this, "Removed from Bookmarks", Toast.LENGTH_LONG).show();
                            nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);

                        }else {
                            nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
                            arrayListBookmarkedUrls=tinyDB.getListString(Constant.bookmarkslist);
                            arrayListBookmarkedUrls.add(browser.getOriginalUrl());
                            tinyDB.putListString(Constant.bookmarkslist,arrayListBookmarkedUrls);
                            Toast.makeText(MainthreeActivity.this, "Added to Bookmarks", Toast.LENGTH_LONG).show();

                        }
                    }
                });
                if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())){
                    nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
                }else {
                    nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
                }



                try {
                    // Hides any keyboard left open from the view that had focus before this tab
                    // was built.
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }




                // This view is passed to the full-screen chrome client, which shows it while a
                // video loads in full screen.
                View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

                ViewGroup videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);
                ViewGroup swipeLayout = (ViewGroup) view.findViewById(R.id.swipeRefreshLayout);

                // The chrome client swaps the swipe layout for the video layout in full screen.
                // Its progress callback fills the progress bar and hides it at 100, using the
                // progressBar field that is assigned further down before any callback can run.
                webChromeClient = new VideoEnabledWebChromeClient(swipeLayout,videoLayout, loadingView,browser)
                {
                    @Override
                    public void onProgressChanged(WebView view, int progress)
                    {
                        progressBar.setProgress(progress);
                        if(progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                };

                webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient .ToggledFullscreenCallback()
                {
                    @Override
                    public void toggledFullscreen(boolean fullscreen)
                    {
                        // Hide the bottom bar and keep the screen on while a video plays full screen
                        if (fullscreen)
                        {
                            BottomBar.setVisibility(View.INVISIBLE);

                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            // OR-ing the flags sets full screen and keep-screen-on without
                            // touching the window's other flags; the exit branch clears only these
                            // two with AND-NOT.
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                //noinspection all
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                        }
                        else
                        {
                            BottomBar.setVisibility(View.VISIBLE);

                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(attrs);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                //noinspection all
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }

                    }
                });
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                // Enables DOM storage and form-data saving, allows content and file access, blocks
                // file URLs from reading other files or origins, and sets zoom and wide-viewport
                // options.
                browser.getSettings().setDomStorageEnabled(true);
                browser.getSettings().setSaveFormData(true);
                browser.getSettings().setAllowContentAccess(true);
                browser.getSettings().setAllowFileAccess(true);
                browser.getSettings().setAllowFileAccessFromFileURLs(false);
                browser.getSettings().setAllowUniversalAccessFromFileURLs(false);
                browser.getSettings().setJavaScriptEnabled(true);
                browser.setWebChromeClient(webChromeClient);
                browser.getSettings().setLoadWithOverviewMode(true);
                browser.getSettings().setPluginState(WebSettings.PluginState.ON);
                browser.getSettings().setBuiltInZoomControls(true);
                browser.getSettings().setDisplayZoomControls(true);
                browser.getSettings().setUseWideViewPort(true);
                browser.getSettings().setBuiltInZoomControls(true);
                // Exposes this activity to page script as "FBDownloader"; the script injected by
                // CustomWebViewClient calls FBDownloader.processVideo through it.
                browser.addJavascriptInterface(MainthreeActivity.this, "FBDownloader");

                browser.setWebViewClient(new MainthreeActivity.CustomWebViewClient());
                // When online, shows the refresh spinner for 5000 ms, then loads startUrl only if
                // the browser still has no URL. If that fails, the URL opens in an external app.
                // Offline, only a toast is shown.
                if (isOnline()) {
                    swipeRefreshLayout.setRefreshing(true);
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (browser.getUrl() == null) {
                                    browser.loadUrl(startUrl);
                                    nav_et_url.setText(startUrl);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(startUrl));
                                startActivity(browserIntent);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 5000);
                } else {
                    Toast.makeText(MainthreeActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                }

                // Pull-to-refresh waits 5000 ms, checks connectivity again, locks the bar, inserts
                // its text at tabIndex and reloads the current page, then stops the spinner either
                // way.
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        progressBar.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(true);

                        Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (isOnline()) {
                                    try {
                                        list.setVisibility(View.GONE);
                                        nav_et_url.setFocusableInTouchMode(false);
                                        nav_et_url.setFocusable(false);
                                        nav_et_url.setCursorVisible(false);
                                        nav_et_url.setPressed(true);

                                        nav_et_url.setText( nav_et_url.getText().toString());
                                        tabUrls.add(tabIndex,nav_et_url.getText().toString());
                                        browser.reload();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(startUrl));
                                        startActivity(browserIntent);
                                    }
                                } else {
                                    Toast.makeText(MainthreeActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }, 5000);
                    }




                });
            } else {
                view = null;
            }



            return view;
        }

        @Override
        public int getViewTypeCount() {
            // One view type, matching the modulus in createTab, so the switcher reuses the same
            // layout for every tab.
            return TAB_COUNT;
        }

    }

    /**
     * A custom web view client of the web view, which is embedded into the tabs of the tab switcher.
     */
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Handles navigations through the string overload. URLs containing any of three listed
         * substrings are cancelled by returning true; all others continue loading by returning
         * false. A URL containing a listed video extension anywhere, including the host or query,
         * also opens the download dialog.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            load_first_url="";
            if ((url.contains("data:text/html"))||(url.contains("blw4-1"))||(url.contains("xfinity.com"))){
                return true;
            }
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat") || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod") || url.contains(".mov")
                    || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe") || url
                    .contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url
                    .contains(".avi") || url.contains(".mpeg4") || url.contains(".wmv") || url
                    .contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                downloadDialog(url);

            }

            if (url.contains("video") || url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat") || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe") || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi") || url.contains(".mpeg4") || url.contains(".wmv") || url
                    .contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                Log.i("tag ", "if video" + url);
                currentVideoUrl = url;
            } else {
                Log.i("tag ", "if video" + url);
            }

            return false;
        }



        /**
         * Runs for every loaded resource. It re-injects script that finds div elements whose
         * data-sigil contains "inlineVideo" and deletes that attribute so each element is rewired
         * only once. It then parses the element's data-store JSON and sets an onClick that passes
         * its src and videoID to FBDownloader.processVideo.
         */
        @Override
        public void onLoadResource(WebView view, final String url) {
            Log.i("urlLoadResource",url);
            String jsCode = "(function prepareVideo() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "console.log(i);" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +
                    "}}})()";
            browser.loadUrl("javascript:" + jsCode);
            browser.loadUrl("javascript:( window.onload=prepareVideo;)()");
            Log.i("tag load", "onLoad Resource " + url);

            // A resource URL containing this stream path is offered for download directly.
            if (url.contains("openload.co/stream")) {
                downloadDialog(url);

            }
            if (url.contains("player.vimeo.com/video/")) {
                if (url.contains("config")) {

                    String videoId = "";
                    String[] parts = url.split("/");
                    for (int i = 0; i < parts.length; i++) {
                        videoId = parts[i];

                        if (parts[i].equals("video")) {
                            i++;
                            videoId = parts[i];
                            getmyvimeimodel(videoId);
                            i = parts.length;  // Exit from loop...
                        }
                    }
                }
            }

            if (url.contains("www.dailymotion.com/player/metadata/video/")) {

                String videoId = "";

                // Splitting on "/" or "?" keeps the query out of the ID. For example,
                // ".../metadata/video/x7abc?embedder=p" gives "x7abc", which is passed to
                // getmydailymodel.
                String[] parts = url.split("[/?]");

                for (int i = 0; i < parts.length; i++) {

                    videoId = parts[i];

                    if (parts[i].equals("video")) {
                        i++;
                        videoId = parts[i];
                        getmydailymodel(videoId);

                        // Exit from loop...
                        i = parts.length;
                    }

                }


            }
            // A tracker URL resets the shared lists and becomes their first entry. The next
            // resource containing the host substring checked below and ".mp4", seen while exactly
            // one entry is stored, becomes the second entry and is offered by downloadDialog_base.
            // After that the size is 2, so further matches are ignored until another tracker URL
            // appears.
            if (url.contains("www.facebook.com/tr")){
                videoUrls.clear();
                qualityLabels.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                videoUrls.add(url);
                Log.i("insta","add 1 "+videoUrls.get(0));
            } else {
                if (videoUrls.size()==1){
                    if (url.contains("instagram.flhe")){
                        if (url.contains(".mp4")){
                            videoUrls.add(url);
                            Log.i("insta","add 2 "+videoUrls.get(1));
                            downloadDialog_base(url);
                        }
                    }
                }
            }

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            Log.i("urlPageCommit",url);

            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("urlPageStarted",url);
            list.setVisibility(View.GONE);

            // Appends the URL to the persisted "history" set; repeat visits collapse into one
            // entry, and commit writes synchronously on every page start.
            Set<String> history = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("history", new HashSet<String>());
            List<String> savedHistory = new ArrayList<>(history);


            savedHistory.add(url);


            Set<String> newHistory = new HashSet<>(savedHistory);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            pref.edit().putStringSet("history", newHistory).commit();

            nav_et_url.setText(url);

            // Ordinary pages go to the default handling, while URLs containing "video" or a listed
            // extension are only recorded as currentVideoUrl.
            if (!url.contains("video") && !url.contains(".3g2") && !url.contains(".3gp") && !url.contains(".3gpp") && !url.contains(".asf")
                    && !url.contains(".dat") && !url.contains(".divx") && !url.contains(".dv") && !url.contains(".f4v") && !url.contains(".m4v") && !url.contains(".mod") && !url.contains(".mov")
                    && !url.contains(".m4p") && !url.contains(".mkv") && !url.contains(".mpe") && !url.contains(".mpeg") && !url.contains(".mp4") && !url.contains(".flv") && !url.contains(".avi") && !url.contains(".mpeg4") && !url.contains(".wmv") && !url
                    .contains(".mpg") && !url.contains(".webm") && !url.contains(".vob")) {
                super.onPageStarted(view, url, favicon);
            }else {
                currentVideoUrl = url;
            }
            progressBar.setVisibility(View.VISIBLE);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("urlPageFinished",url);
            list.setVisibility(View.GONE);
            // Refreshes the bookmark icon now that the page's original URL is final.
            if (tinyDB.getListString(Constant.bookmarkslist).contains(browser.getOriginalUrl())){
                nav_bookmark_unbookmark.setImageResource(R.drawable.bookmark_btn);
            }else {
                nav_bookmark_unbookmark.setImageResource(R.drawable.unbookmark_btn);
            }
            // Injects the same rewiring script as onLoadResource, as an anonymous function, so
            // video elements present at page end also call processVideo.
            String jsCode = "(function() { " +
                    "var el = document.querySelectorAll('div[data-sigil]');" +
                    "for(var i=0;i<el.length; i++){" +
                    "var sigil = el[i].dataset.sigil;" +
                    "if(sigil.indexOf('inlineVideo') > -1){" +
                    "delete el[i].dataset.sigil;" +
                    "var jsonData = JSON.parse(el[i].dataset.store);" +
                    "el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');" +
                    "}" +
                    "}})()";
            browser.loadUrl("javascript:" + jsCode);
        }

        /**
         * On newer platform versions WebView calls this request-based overload instead of the
         * string one. Its block list has one extra substring, and it does not update
         * currentVideoUrl. URLs with a listed video extension open the download dialog while
         * loading continues.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
           final String uri=request.getUrl().toString();
            if ((uri.contains("data:text/html"))||(uri.contains("blw4-1"))||(uri.contains("daraz"))||(uri.contains("xfinity.com"))){
                return true;
            }
            load_first_url="";

            if (uri.contains(".3g2") || uri.contains(".3gp") || uri.contains(".3gpp") || uri.contains(".asf")
                    || uri.contains(".dat") || uri.contains(".divx") || uri.contains(".dv") || uri.contains(".f4v") || uri.contains(".m4v") || uri.contains(".mod") || uri.contains(".mov")
                    || uri.contains(".m4p") || uri.contains(".mkv") || uri.contains(".mpe") || uri.contains(".mpeg") || uri.contains(".mp4") || uri.contains(".flv") || uri.contains(".avi") ||
                    uri.contains(".mpeg4") || uri.contains(".wmv") || uri.contains(".mpg") || uri.contains(".webm") || uri.contains(".vob")) {
                downloadDialog(uri);

            }

            return false;
        }
    }

    /**
     * Per-tab state that holds a list adapter filled by the shared DataBinder and decides, as a
     * TabPreviewListener, whether the switcher may render this tab's preview yet.
     */
    private class State extends AbstractState
            implements AbstractDataBinder.Listener<ArrayAdapter<String>, Tab, ListView, Void>, TabPreviewListener {

        private ArrayAdapter<String> adapter;

        State(@NonNull final Tab tab) {
            super(tab);
        }

        /**
         * The first call registers this state with the shared binder and starts an asynchronous
         * load keyed by the tab. Later calls reuse the stored adapter and set it only if the list
         * view does not already have it.
         */
        public void loadItems(@NonNull final ListView listView) {
            Condition.ensureNotNull(listView, "The list view may not be null");

            if (adapter == null) {
                dataBinder.addListener(this);
                dataBinder.load(getTab(), listView);
            } else {
                ListAdapter currentAdapter = listView.getAdapter();

                if (currentAdapter != adapter) {
                    listView.setAdapter(adapter);
                }
            }
        }

        /**
         * The binder is shared by every tab, so results are accepted only when the key is this
         * state's tab; the listener is then removed so later loads for other tabs are ignored.
         */
        @Override
        public void onFinished(@NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder,
                               @NonNull final Tab key, @Nullable final ArrayAdapter<String> data,
                               @NonNull final ListView view, @NonNull final Void... params) {
            if (getTab().equals(key)) {
                view.setAdapter(data);
                adapter = data;
                dataBinder.removeListener(this);
            }
        }

        @Override
        public final void saveInstanceState(@NonNull final Bundle outState) {
            // Saves the adapter's items under the key built from the tab title; a null or empty
            // adapter saves nothing, so restore leaves the adapter unset.
            if (adapter != null && !adapter.isEmpty()) {
                String[] items = new String[adapter.getCount()];

                for (int i = 0; i < items.length; i++) {
                    items[i] = adapter.getItem(i);
                }

                outState.putStringArray(String.format(ADAPTER_STATE_EXTRA, getTab().getTitle()), items);
            }
        }

        @Override
        public void restoreInstanceState(@Nullable final Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                String[] items = savedInstanceState
                        .getStringArray(String.format(ADAPTER_STATE_EXTRA, getTab().getTitle()));

                // Rebuilds the adapter only from a non-empty saved array; otherwise it stays null
                // and loadItems starts a fresh load.
                if (items != null && items.length > 0) {
                    adapter = new ArrayAdapter<>(MainthreeActivity.this,
                            android.R.layout.simple_list_item_1, items);
                }
            }
        }

        @Override
        public boolean onLoadTabPreview(@NonNull final TabSwitcher tabSwitcher, @NonNull final Tab tab) {
            // Returns false only for this state's own tab while its items are still loading, so
            // the preview waits for the list. For example, the own tab with a null adapter gives
            // !true || false = false.
            return !getTab().equals(tab) || adapter != null;
        }

        @Override
        public void onCanceled(@NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder) {

        }

        @Override
        public boolean onLoadData(@NonNull final AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> dataBinder,
                                  @NonNull final Tab key, @NonNull final Void... params) {
            // Always lets the binder proceed with the load.
            return true;
        }
    }

    /**
     * Loads a tab's list items on a background thread; it holds the application context, so the
     * binder keeps no reference to the activity.
     */
    private static class DataBinder extends AbstractDataBinder<ArrayAdapter<String>, Tab, ListView, Void> {

        public DataBinder(@NonNull final Context context) {
            super(context.getApplicationContext());
        }

        @Nullable
        @Override
        protected ArrayAdapter<String> doInBackground(@NonNull final Tab key, @NonNull final Void... params) {
            // Builds ten items labelled with the tab title. For example, a tab titled "Tab 1"
            // gives "Tab 1, item 1" through "Tab 1, item 10".
            String[] items = new String[10];

            for (int i = 0; i < items.length; i++) {
                items[i] = String.format(Locale.getDefault(), "%s, item %d", key.getTitle(), i + 1);
            }

            try {
                // Simulate a delay while loading the items
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // ignore
            }

            return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        }

        @Override
        protected void onPostExecute(@NonNull final ListView view, @Nullable final ArrayAdapter<String> data,
                                     final long duration, @NonNull final Void... params) {
            // Sets the adapter only when loading produced one; a null result leaves the list view
            // unchanged.
            if (data != null) {
                view.setAdapter(data);
            }
        }
    }
}
