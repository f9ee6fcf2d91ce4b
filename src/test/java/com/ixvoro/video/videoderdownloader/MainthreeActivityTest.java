/*
 * Drives MainthreeActivity, the in-app browser, in Robolectric, with StandIn.start() before each
 * test. The activity reads its first URL from Constant.google_query_url, so start sets that static
 * field before building the activity, and open also waits out the tab's delayed start. Tests act
 * through the address bar, the TabSwitcher toolbar, the overflow popup and the WebView's own
 * WebViewClient callbacks. They then check loaded URLs, preferences, shown dialogs and
 * DownloadManager requests. Idling, waiting, popup clicks and download counts come from
 * BrowserTestSupport.
 */
package com.ixvoro.video.videoderdownloader;

import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.clickPopupItem;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.downloadCount;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.downloadManager;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.findText;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.idle;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.latestDialog;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.tapInlineVideo;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.volleyThreads;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import de.mrapp.android.tabswitcher.TabSwitcher;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class MainthreeActivityTest {

    /**
     * Used for both the page URL and the player config URL, and expected again inside the download
     * URL.
     */
    private static final String VIMEO_ID = "310007";

    /**
     * Set by start, so web(), addressBar() and switcher() always read from the most recently built
     * activity.
     */
    private MainthreeActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Starts the browser as the home screen's search does: the URL in the static field, no extras. */
    private MainthreeActivity start(String url) {
        // Set before building, because setup() runs the creation that reads it.
        Constant.google_query_url = url;
        return activity = Robolectric.buildActivity(MainthreeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainthreeActivity.class)).setup().get();
    }

    private MainthreeActivity open(String url) {
        start(url);
        // past the tab's delayed start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    private WebView web() {
        return activity.findViewById(R.id.myWebview);
    }

    private AutoCompleteTextView addressBar() {
        return activity.findViewById(R.id.nav_et_url);
    }

    private TabSwitcher switcher() {
        return activity.findViewById(R.id.tab_switcher);
    }

    private void toolbarAction(int itemId) {
        // The menu actions are read from the switcher's first toolbar.
        Toolbar toolbar = switcher().getToolbars()[0];
        // the settings item falls through to "not handled" after starting its screen
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0) || itemId == R.id.settings_menu_item);
        idle();
    }

    /** Lets the answers to requests already sent arrive (about two seconds). */
    private static void settle() throws InterruptedException {
        // Each of the 100 rounds advances the looper 10 ms and sleeps 10 ms. Network threads thus
        // get real time to answer, and the main looper runs what they post.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private void type(String text) {
        AutoCompleteTextView bar = addressBar();
        bar.setText(text);
        // Sends IME_ACTION_SEARCH as the keyboard's search key would; idle() then runs whatever
        // that posts.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void opensTheUrlInATabAndTheAddressBarLoadsOrSearches() {
        // Uses start, not open, so the checks run before the tab's delayed start.
        start("https://www.google.com/search?q=cats");
        assertEquals(1, switcher().getCount());
        assertEquals("https://www.google.com/search?q=cats", shadowOf(web()).getLastLoadedUrl());
        assertEquals("https://www.google.com/search?q=cats", addressBar().getText().toString());

        // a page opened before the tab's delayed start stays
        type("http://videos.example/page.html");
        // After the delay has passed, the typed page must still be the last one loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("http://videos.example/page.html", shadowOf(web()).getLastLoadedUrl());

        type("funny cats");
        // Text that is not a URL becomes a search. The loaded URL encodes the space as %20, while
        // the bar shows it unencoded.
        assertEquals("https://www.google.com/search?q=funny%20cats", shadowOf(web()).getLastLoadedUrl());
        assertEquals("https://www.google.com/search?q=funny cats", addressBar().getText().toString());
    }

    @Test
    public void typingShowsSuggestionsFromTheServerAndAPickFillsTheBar() throws Exception {
        open("https://www.google.com/search?q=");
        // Tapping the bar shows the suggestion list.
        addressBar().performClick();
        final ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());

        // each answer filters the shared list by the bar's text, so keys are typed with a pause, as a
        // person does; all go through one request queue
        settle();
        // Baseline taken after a settle, so threads started while the page loaded are already
        // counted.
        long threads = volleyThreads();
        addressBar().setText("facebook");
        settle();
        addressBar().setText("facebook v");
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Typing must not start new dispatcher threads.
        assertTrue(volleyThreads() <= threads);
        String first = (String) list.getAdapter().getItem(0);
        assertTrue(first, first.startsWith("facebook"));

        // Picking a row copies its text into the bar and hides the list.
        list.performItemClick(null, 0, 0);
        assertEquals(first, addressBar().getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tabsAreAddedSwitchedAndRemoved() {
        open("https://www.google.com/search?q=cats");
        WebView first = web();
        // This button shows the switcher, and adding a tab hides it again.
        activity.findViewById(R.id.toggle_tab_switcher_menu_item_abc).performClick();
        assertTrue(switcher().isSwitcherShown());

        toolbarAction(R.id.add_tab_menu_item);
        assertEquals(2, switcher().getCount());
        assertFalse(switcher().isSwitcherShown());
        assertEquals("Tab 2", switcher().getSelectedTab().getTitle().toString());
        // The new tab has its own WebView, which loads the same starting URL.
        assertNotSame(first, web());
        assertEquals("https://www.google.com/search?q=cats", shadowOf(web()).getLastLoadedUrl());

        // back to the first tab through the switcher's list
        activity.findViewById(R.id.toggle_tab_switcher_menu_item_abc).performClick();
        // findText locates the switcher view that shows "Tab 1".
        findText(switcher(), "Tab 1").performClick();
        assertEquals("Tab 1", switcher().getSelectedTab().getTitle().toString());
        // assertSame proves the first tab kept its WebView object instead of getting a new one.
        assertSame(first, web());
        assertEquals("https://www.google.com/search?q=cats", shadowOf(web()).getLastLoadedUrl());

        // Removing the selected tab leaves the other one selected.
        toolbarAction(R.id.remove_tab_menu_item);
        assertEquals(1, switcher().getCount());
        assertEquals("Tab 2", switcher().getSelectedTab().getTitle().toString());

        // Clearing leaves no tabs and no selection.
        toolbarAction(R.id.clear_tabs_menu_item);
        assertEquals(0, switcher().getCount());
        assertNull(switcher().getSelectedTab());
        // with no tab left the toolbar offers only adding a tab and the settings
        assertNull(switcher().getToolbars()[0].getMenu().findItem(R.id.remove_tab_menu_item));
    }

    @Test
    public void theThemeSettingChangesTheTheme() {
        // The default theme is light.
        assertTrue(isLight(open("https://www.google.com/search?q=")));

        toolbarAction(R.id.settings_menu_item);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ListView rows = screen.getListView();
        // Row 0 is the theme preference, and choice 1 is stored as the string "1".
        rows.performItemClick(null, 0, 0);
        android.app.AlertDialog choices = (android.app.AlertDialog) latestDialog();
        choices.getListView().performItemClick(null, 1, 1);
        // the dismissal a pick posts to the dialog's window
        choices.dismiss();
        idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString(screen.getString(R.string.theme_preference_key), null));

        // A newly opened activity reads the stored choice and is no longer light.
        assertFalse(isLight(open("https://www.google.com/search?q=")));
        // the address bar keeps dark text and hint on its white field
        assertEquals(Color.BLACK, addressBar().getCurrentTextColor());
        // The hint colour is compared as this literal ARGB value.
        assertEquals(0xff757575, addressBar().getCurrentHintTextColor());
    }

    @Test
    public void bookmarksToggleAndHistoryIsKeptShownAndCleared() {
        open("https://www.google.com/search?q=cats");
        ImageView mark = activity.findViewById(R.id.nav_bookmark_unbookmark);
        TinyDB db = new TinyDB(activity);
        // The first tap stores the current URL as a bookmark and switches the icon to
        // bookmark_btn.
        mark.performClick();
        assertEquals(Arrays.asList("https://www.google.com/search?q=cats"), db.getListString(Constant.bookmarkslist));
        assertEquals(R.drawable.bookmark_btn, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // the history keeps the pages opened
        shadowOf(web()).getWebViewClient().onPageStarted(web(), "https://www.google.com/search?q=cats", null);
        // Loads another page so that tapping the bookmark has to load the bookmarked page again.
        type("http://videos.example/page.html");
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_Bookmarks);
        Dialog bookmarks = latestDialog();
        ListView marked = bookmarks.findViewById(R.id.listview);
        assertEquals(1, marked.getAdapter().getCount());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.tvNothing).getVisibility());
        marked.performItemClick(null, 0, 0);
        assertEquals("https://www.google.com/search?q=cats", shadowOf(web()).getLastLoadedUrl());
        assertFalse(bookmarks.isShowing());

        // A second tap removes the bookmark and restores the unbookmark_btn icon.
        mark.performClick();
        assertTrue(db.getListString(Constant.bookmarkslist).isEmpty());
        assertEquals(R.drawable.unbookmark_btn, shadowOf(mark.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_history);
        Dialog history = latestDialog();
        ListView shown = history.findViewById(R.id.listview);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            rows.add((String) shown.getAdapter().getItem(i));
        }
        // Checked with contains, because the history may also hold the other page opened.
        assertTrue(rows.toString(), rows.contains("https://www.google.com/search?q=cats"));
        assertEquals(View.GONE, history.findViewById(R.id.tvNothing).getVisibility());
        history.dismiss();

        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_clear_history);
        assertEquals("History Cleared", ShadowToast.getTextOfLatestToast());
        // Clearing empties the stored set and also calls clearHistory on the WebView.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getStringSet("history", null).isEmpty());
        assertTrue(shadowOf(web()).wasClearHistoryCalled());

        // the label follows the (now empty) history, whatever the page's back list holds
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_history);
        // The empty list shows the "nothing" label.
        assertEquals(0, ((ListView) latestDialog().findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.tvNothing).getVisibility());
    }

    @Test
    public void aVimeoVideoSeenByThePageIsOfferedInItsQualitiesAndDownloaded() throws Exception {
        open("https://vimeo.com/" + VIMEO_ID);
        WebViewClient client = shadowOf(web()).getWebViewClient();
        // Reporting the player config URL as a loaded resource starts the quality lookup that
        // opens the dialog.
        client.onLoadResource(web(), "https://player.vimeo.com/video/" + VIMEO_ID + "/config?autoplay=1");
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.spinner) != null);
        Dialog dialog = latestDialog();
        Spinner qualities = dialog.findViewById(R.id.spinner);
        assertTrue(qualities.getAdapter().getCount() > 0);
        // The dialog shows the video's title.
        assertEquals("Before/After Kitchen Makeover", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        // another video's lookup answers while this dialog is still open
        client.onLoadResource(web(), "https://player.vimeo.com/video/310001/config?autoplay=1");
        // The first dialog's spinner and save button must still work for VIDEO_ID after a newer
        // dialog appears.
        waitFor(() -> latestDialog() != dialog && latestDialog().isShowing());

        int before = downloadCount();
        qualities.setSelection(0);
        dialog.findViewById(R.id.img_save).performClick();
        waitFor(() -> downloadCount() > before);
        // lastRequest fetches by the activity's mDownloadReference, not by list position.
        DownloadManager.Request request = lastRequest(activity);
        String url = shadowOf(request).getUri().toString();
        assertTrue(url, url.contains(VIMEO_ID + "-"));
        // The slash in the title becomes an underscore in the file name, so "Before/After" is
        // saved as "Before_After".
        assertTrue(shadowOf(request).getDestination().toString().endsWith("UltraVideoDownloaderPro/Before_After Kitchen Makeover.mp4"));
    }

    @Test
    public void aDirectMediaLinkLeadsToTheDownloadDialog() throws Exception {
        open("https://www.google.com/search?q=clip");
        WebViewClient client = shadowOf(web()).getWebViewClient();
        // Opening an .mp4 link shows an AlertDialog; in it the negative button is the one that
        // downloads.
        client.shouldOverrideUrlLoading(web(), "http://videos.example/files/clip.mp4");
        idle();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        int before = downloadCount();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> downloadCount() > before);
        DownloadManager.Request request = lastRequest(activity);
        assertEquals("http://videos.example/files/clip.mp4", shadowOf(request).getUri().toString());
        // The file is named after the link's last path segment.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("UltraVideoDownloaderPro/clip.mp4"));
    }

    @Test
    public void aFacebookVideoReportedByThePageScriptReachesTheDownloadDialog() throws Exception {
        open("https://m.facebook.com/");
        WebViewClient client = shadowOf(web()).getWebViewClient();
        // onPageFinished injects a script, which shows up as the WebView's last loaded URL.
        client.onPageFinished(web(), "https://m.facebook.com/");
        // the script hands both the video's source and its id to the bridge
        String script = shadowOf(web()).getLastLoadedUrl();
        assertTrue(script, script.contains("FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");"));

        // tapInlineVideo makes the call the script would make and returns the offer dialog.
        AlertDialog offer = tapInlineVideo(web(), "https://videos.example/files/fbclip.mp4");
        int before = downloadCount();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> downloadCount() > before);
        assertEquals("https://videos.example/files/fbclip.mp4", shadowOf(lastRequest(activity)).getUri().toString());
    }

    @Test
    public void theBarsAndThePopupOpenTheirScreensAndLinks() {
        open("https://www.google.com/search?q=cats");
        activity.findViewById(R.id.nav_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        activity.findViewById(R.id.nav_downloads).performClick();
        assertEquals(MySavedFiles.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The popup is reopened before each item, because choosing an item closes it.
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_sponsors);
        assertEquals(SponsorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_privacy);
        assertEquals("http://privacy-policy.example/privacy-policy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.ixvoro.video.videoderdownloader"));
    }

    private static DownloadManager.Request lastRequest(MainthreeActivity activity) {
        // Looks up the exact request whose id the activity stored, not simply the newest one.
        return shadowOf(downloadManager()).getRequest(activity.mDownloadReference);
    }

    private static boolean isLight(MainthreeActivity activity) {
        // Reads isLightTheme from the activity's current theme, false if it is unset. The finally
        // block recycles the TypedArray even if reading throws.
        TypedArray values = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.isLightTheme});
        try {
            return values.getBoolean(0, false);
        } finally {
            values.recycle();
        }
    }
}
