/*
 * Drives MainActivity in Robolectric and checks what its taps, lists and menus produce: started
 * intents, shown dialogs, DownloadManager requests, toasts and stored preferences. Before each
 * test StandIn.start() runs and the activity is built from the package's launcher intent. Answers
 * arrive asynchronously, so the helpers advance the paused main looper while they poll for a
 * condition. Other helpers find list rows and dialogs, click overflow-menu items and read back the
 * last download request. Started intents are read from a queue, so each test checks them in the
 * order it triggered them.
 */
package com.ixvoro.video.videoderdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.VideoView;

import com.ixvoro.video.videoderdownloader.Activities.Main2Activity;
import com.ixvoro.video.videoderdownloader.Contentprivacy.ContentPrivacy;

import com.ixvoro.video.videoderdownloader.Gettopdownloadmodel.VideoDownloaderPostedRecord;
import com.ixvoro.video.videoderdownloader.Purchase.MyInAppPurchaseBilling;
import com.ixvoro.video.videoderdownloader.StatusApp.StatusAppMainActivity;
import com.ixvoro.video.videoderdownloader.VideoWallpaper.CategoryGif;
import com.ixvoro.video.videoderdownloader.android.MainActivityRingTone;
import com.ixvoro.video.videoderdownloader.tabsfragments.TwoFragment;
import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import billing.BillingService;
import standin.StandIn;

/** The home screen's jobs, started from the launcher intent against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class MainActivityTest {

    /**
     * Rebuilt by startFromLauncher before every test; helpers and tests read its views, adapters
     * and slider lists directly.
     */
    MainActivity activity;

    @Before
    public void startFromLauncher() {
        // Runs before the activity is built, so anything the activity asks for while setup()
        // drives its creation already has StandIn running.
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry points at another class, since every test
        // assumes MainActivity is the screen the user lands on.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out when the test begins.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Polls the condition and advances the paused main looper 10 ms per round, so posted and
     * delayed callbacks run. It fails after 10 s of wall-clock time. The deadline uses real time
     * rather than the looper clock, so background threads get real time to answer. A condition
     * that is already true returns without any idling.
     */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    void waitForTopList() {
        // Loaded means at least one item in the adapter; later pages are not awaited.
        waitUntil("the top list", () -> activity.madapterRecyclerView.getItemCount() > 0);
    }

    Intent nextStarted() {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // see starts in the order they happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    void assertViewed(String uri) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * The SEND intent is unwrapped from the chooser's EXTRA_INTENT and returned, so callers can
     * check its extras.
     */
    Intent assertShared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    <T extends Activity> T open(Class<T> screen) {
        // Consumes the intent the activity just started and builds the target screen from it, so
        // that screen's getIntent() carries the same extras.
        return Robolectric.buildActivity(screen, nextStarted()).setup().get();
    }

    /** The row of the shown list whose video link contains the text, laid out and on screen. */
    View row(String linkPart) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AdapterMainActivityRecyclerView adapter = activity.madapterRecyclerView;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Matches on a substring of the video link and takes the first match. A link with
            // extra trailing characters still matches, which the line-break test relies on.
            if (adapter.getItem(i).getVideoUrl().contains(linkPart)) {
                list.scrollToPosition(i);
                // Copied into an effectively final local so the lambda below can capture it.
                int position = i;
                // findViewHolderForAdapterPosition returns null until layout has bound that
                // position, so the wait lets the scroll take effect.
                waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no row for " + linkPart);
    }

    /** The newest dialog on screen that holds the view. */
    static Dialog shownDialogWith(int viewId) {
        // A one-element array lets the lambda store its find, because a lambda may only capture
        // effectively final locals.
        Dialog[] found = {null};
        waitUntil("a dialog", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the newest shown dialog backwards and stops at the first hit. Dismissed
            // dialogs stay in ShadowDialog's list, so the isShowing check skips them.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    void clickMenuItem(int itemId) {
        // Opens the overflow popup. Idling lets it show before its latest PopupWindow is fetched
        // from the application shadow.
        activity.findViewById(R.id.nav__more_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's list is found by a depth-first search of its content view.
        ListView list = findList(popup.getContentView());
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are cast to MenuItem and matched by id rather than by position, so reordering
            // the menu keeps tests valid.
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                // Passes the adapter's own row view and item id, as a real tap would hand them to
                // the click listener.
                list.performItemClick(items.getView(i, null, list), i, items.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + itemId);
    }

    /**
     * Depth-first search in child order. Returns the first ListView found, or null if the tree
     * holds none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf turns every item, a null one included, into text for comparing rows.
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * Waits for at least one request and returns the last one, index count minus 1. Earlier
     * requests in the same test are ignored.
     */
    DownloadManager.Request lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil("a download", () -> shadowOf(dm).getRequestCount() > 0);
        return shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1);
    }

    @Test
    public void startFillsBothListsTheSlidersAndShowsTheHouseAd() {
        waitForTopList();
        waitUntil("the trending list", () -> activity.madapterRecyclerView_trend.getItemCount() > 0);

        // top list: the stand-in's first page, most downloaded first
        AdapterMainActivityRecyclerView top = activity.madapterRecyclerView;
        // The first page holds five records. The loop compares each neighbouring pair of counts,
        // parsed as ints, so a non-numeric count throws NumberFormatException.
        assertEquals(5, top.getItemCount());
        for (int i = 1; i < top.getItemCount(); i++) {
            assertTrue(Integer.parseInt(top.getItem(i - 1).getCount()) >= Integer.parseInt(top.getItem(i).getCount()));
        }
        // trending: one row per post of three meta rows, link and thumbnail from their rows
        AdapterMainActivityRecyclerView trend = activity.madapterRecyclerView_trend;
        // Four rows, so the meta rows must group into four posts.
        assertEquals(4, trend.getItemCount());
        VideoDownloaderPostedRecord first = trend.getItem(0);
        assertEquals("Rainy Window Ambience", first.getTitle());
        assertEquals("http://www.dailymotion.com/video/x6rain6", first.getVideoUrl());
        assertEquals("http://videos.example/files/rain.jpg", first.getThumbnail());

        // sliders: the three best of each list
        assertEquals(3, activity.pager_1.getAdapter().getCount());
        assertEquals(3, activity.pager_2.getAdapter().getCount());
        // arrayList_slider must hold the top list's first three thumbnails in list order.
        assertEquals(Arrays.asList(top.getItem(0).getThumbnail(), top.getItem(1).getThumbnail(), top.getItem(2).getThumbnail()),
                activity.arrayList_slider);

        // the house ad opens after 5 s; install asks for the store page of its package
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // idleFor only moves the clock to the 5 s mark. shownDialogWith then keeps idling until a
        // showing dialog holds the install button.
        Dialog ad = shownDialogWith(R.id.img_install);
        ad.findViewById(R.id.img_install).performClick();
        assertViewed("market://details?id=com.example.hdwallpapers");
    }

    @Test
    public void typedTextShowsSuggestionsAndAChosenOrSubmittedOneOpensTheBrowser() {
        SearchView search = activity.findViewById(R.id.search_and_address_bar);
        ListView suggestions = activity.findViewById(R.id.listview);
        // Dispatcher threads are counted before any typing, so the check further down measures
        // only what the typing adds.
        long queueThreads = volleyThreads();
        search.setQuery("vid", false);
        // Waits for exactly three suggestions; a list that never reaches three times out.
        waitUntil("suggestions", () -> suggestions.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(Arrays.asList("video downloader", "video songs", "videos of cats"), rows(suggestions));

        // the clicked row is the one shown at that place
        suggestions.performItemClick(null, 1, 1);
        assertStarted(MainthreeActivity.class);
        assertEquals("https://www.google.com/search?q=video songs", Constant.google_query_url);

        search.setQuery("vimeo.com", true);
        assertStarted(MainthreeActivity.class);
        assertEquals("https://vimeo.com", Constant.google_query_url);

        // the search opens from its icon; Back clears and closes it, the next Back leaves
        search.performClick();
        search.setQuery("cats", false);
        // Volley's default RequestQueue starts four NetworkDispatcher threads. A new queue for
        // each keystroke would push the increase past four.
        assertTrue("one suggestion queue for all the typing", volleyThreads() - queueThreads <= 4);
        // The first Back only clears and iconifies the search view and leaves the activity
        // running. The second Back finishes it.
        activity.onBackPressed();
        assertTrue(search.isIconified());
        assertEquals("", search.getQuery().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vimeoAndDailymotionRowsOfferTheirQualitiesAndSaveDownloadsTheChosenOne() {
        waitForTopList();
        row("vimeo.com/310001").findViewById(R.id.img_down).performClick();
        Dialog vimeo = shownDialogWith(R.id.spinner);
        Spinner qualities = vimeo.findViewById(R.id.spinner);
        // The dialog's spinner must list four qualities for this row.
        assertEquals(4, qualities.getCount());
        int chosen = -1;
        // If several entries read 720p the last one is chosen. The download URL below must then
        // carry 720p.
        for (int i = 0; i < qualities.getCount(); i++) {
            if ("720p".equals(qualities.getItemAtPosition(i))) {
                chosen = i;
            }
        }
        qualities.setSelection(chosen);
        vimeo.findViewById(R.id.img_save).performClick();
        DownloadManager.Request request = lastDownload();
        assertEquals("https://player.vimeo.com/files/310001-720p.mp4", shadowOf(request).getUri().toString());
        // The file is saved as the row's title plus .mp4 inside the UltraVideoDownloaderPro
        // folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/UltraVideoDownloaderPro/City Lights at Night.mp4"));
        // Saving also dismisses the dialog.
        assertFalse(vimeo.isShowing());

        row("dailymotion.com/video/x6lake1").findViewById(R.id.img_down).performClick();
        Dialog daily = shownDialogWith(R.id.spinner);
        Spinner dailyQualities = daily.findViewById(R.id.spinner);
        // The qualities must appear in this order, lowest first.
        assertEquals(Arrays.asList("144p", "240p", "380p", "480p", "720p"), Arrays.asList(
                dailyQualities.getItemAtPosition(0), dailyQualities.getItemAtPosition(1), dailyQualities.getItemAtPosition(2),
                dailyQualities.getItemAtPosition(3), dailyQualities.getItemAtPosition(4)));
        // Dismissed so the dialog lookup below cannot return this one.
        daily.dismiss();

        // a video without 144p (a trending row's download button) offers the qualities it has
        activity.getmydownlink("http://www.dailymotion.com/video/x6rain6", 0, null);
        Spinner rainQualities = shownDialogWith(R.id.spinner).findViewById(R.id.spinner);
        assertEquals(Arrays.asList("240p", "480p"), Arrays.asList(rainQualities.getItemAtPosition(0), rainQualities.getItemAtPosition(1)));
    }

    @Test
    public void aRowIsSharedAndPlayed() {
        waitForTopList();
        row("vimeo.com/310001").findViewById(R.id.img_share).performClick();
        // The row's link goes in EXTRA_TEXT and its title in EXTRA_SUBJECT.
        Intent send = assertShared();
        assertEquals("https://vimeo.com/310001", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("City Lights at Night", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // other sites open in the browser with the row's link
        row("vimeo.com/310001").findViewById(R.id.img_play).performClick();
        Intent browse = nextStarted();
        assertEquals(BrowseBeTube.class.getName(), browse.getComponent().getClassName());
        // The row's link reaches BrowseBeTube in the opensite extra.
        assertEquals("https://vimeo.com/310001", browse.getStringExtra("opensite"));

        // a Dailymotion video plays inside the row
        View daily = row("dailymotion.com/video/x6lake1");
        daily.findViewById(R.id.img_play).performClick();
        // Playing hides the thumbnail. The row's web view then loads the embed URL built from the
        // id after /video/, with autoplay=1.
        assertEquals(View.GONE, daily.findViewById(R.id.thumnail).getVisibility());
        assertEquals("https://www.dailymotion.com/embed/video/x6lake1?autoplay=1",
                shadowOf((android.webkit.WebView) daily.findViewById(R.id.dm_player_web_view)).getLastLoadedUrl());
    }

    static long volleyThreads() {
        // Counts live Volley network threads across every queue in the JVM. Threads left from
        // earlier work also count, so callers compare two counts rather than trusting one.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aListWithoutFooterShowsEveryRecordAndSlidersOfFewerThanThreeStayEmpty() {
        waitForTopList();
        // A fresh adapter on the activity's context starts empty.
        AdapterMainActivityRecyclerView list = new AdapterMainActivityRecyclerView(activity);
        assertTrue(list.isEmpty());
        // The two records are copied into an ArrayList. A bare Arrays.asList list is fixed-size
        // and throws UnsupportedOperationException if anything adds to or removes from it.
        list.addAll(new ArrayList<>(Arrays.asList(activity.madapterRecyclerView.getItem(0), activity.madapterRecyclerView.getItem(1))));
        // The count equals the records given, with no extra row added.
        assertEquals(2, list.getItemCount());

        // an answer of fewer than three records leaves the sliders' lists empty
        activity.top_videoDownloaderArrayList.clear();
        activity.trending_videoDownloaderArrayList_slider.clear();
        activity.top_slider();
        activity.trending_slider();
        assertEquals(0, activity.pager_1.getAdapter().getCount());
        assertEquals(0, activity.pager_2.getAdapter().getCount());
    }

    @Test
    public void aDailymotionIdEndingInALineBreakPlaysFromTheThumbnail() {
        waitForTopList();
        for (int i = 0; i < activity.madapterRecyclerView.getItemCount(); i++) {
            VideoDownloaderPostedRecord record = activity.madapterRecyclerView.getItem(i);
            if (record.getVideoUrl().endsWith("/x6lake1")) {
                // Appends a CR LF to the stored link. The embed URL checked below must still end
                // in plain x6lake1, so the line break has to be stripped before the URL is built.
                record.setVideoUrl(record.getVideoUrl() + "\r\n");
            }
        }
        View daily = row("dailymotion.com/video/x6lake1");
        // Here the thumbnail itself is tapped instead of the play button.
        daily.findViewById(R.id.thumnail).performClick();
        assertEquals("https://www.dailymotion.com/embed/video/x6lake1?autoplay=1",
                shadowOf((WebView) daily.findViewById(R.id.dm_player_web_view)).getLastLoadedUrl());
    }

    @Test
    public void theYouTubeTabShowsItsVideosAgainWhenItsViewIsMadeAnew() {
        TwoFragment tab = new TwoFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when the wait
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitUntil("the videos", () -> ((RecyclerView) tab.getView().findViewById(R.id.recyclerview)).getAdapter() != null);
        // Detaching destroys the fragment's view and attaching builds a new one through
        // onCreateView. No wait follows the attach, so the new list must get its adapter and three
        // items during that rebuild.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        assertNotNull(list.getAdapter());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void touchingASliderKeepsTheTopListsPaging() {
        waitForTopList();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Size after the first page, so growth past it marks page 2.
        int firstPage = activity.madapterRecyclerView.getItemCount();
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        waitUntil("page 2", () -> activity.madapterRecyclerView.getItemCount() > firstPage);

        // the next answer first takes the loading footer away
        int[] answers = {0};
        // Registered after page 2 arrived, so only removals from later answers are counted.
        activity.madapterRecyclerView.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                answers[0]++;
            }
        });
        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_DOWN, so a touch is still in progress on the slider while the list
        // is scrolled to the end again.
        activity.pager_1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.scrollBy(0, 100000);
        waitUntil("the next page", () -> answers[0] > 0);

        HashSet<String> links = new HashSet<>();
        for (int i = 0; i < activity.madapterRecyclerView.getItemCount(); i++) {
            // HashSet.add returns false for a link already seen, which fails the test with "shown
            // twice".
            assertTrue("shown twice", links.add(activity.madapterRecyclerView.getItem(i).getVideoUrl()));
        }
    }

    @Test
    public void siteButtonsAndTheOtherDialogOpenTheirScreens() {
        // Each pair is a button id and the activity class it must start. They are clicked in order
        // and checked against the next started intent.
        Object[][] buttons = {
                {R.id.btn_browse, BrowseFacebook.class}, {R.id.btn_browseInstagram, BrowseInstagram.class},
                {R.id.btn_browseTwitter, BrowseTwitter.class}, {R.id.btn_browseDailyMotion, BrowseDailyMotion.class},
                {R.id.btn_browseVimeo, BrowseVimeo.class}, {R.id.btn_browseWP, BrowseWhatsAppStatus.class},
                {R.id.btn_browseQuotes, StatusAppMainActivity.class}, {R.id.btn_wallpaper_download, Main2Activity.class},
                {R.id.btn_ringTone, MainActivityRingTone.class}, {R.id.btn_vidWallpaper, CategoryGif.class}};
        for (Object[] button : buttons) {
            activity.findViewById((Integer) button[0]).performClick();
            assertStarted((Class<?>) button[1]);
        }
        activity.findViewById(R.id.btn_status_download).performClick();
        // The status button opens a browser screen with this site in the opensite extra.
        assertEquals("http://posto.pk", nextStarted().getStringExtra("opensite"));
        activity.findViewById(R.id.img_down_app_2).performClick();
        assertViewed("market://details?id=com.vpn.supervpnsecure");

        // Parallel arrays: sites[i] is the dialog button that must open links[i].
        int[] sites = {R.id.img_you, R.id.img_best, R.id.img_ganaa, R.id.img_cloud};
        String[] links = {"https://www.youtube.com/", "https://bestsongs.pk/home/", "https://gaana.com", "https://soundcloud.com/"};
        for (int i = 0; i < sites.length; i++) {
            // The dialog is opened again each round, because a choice dismisses it.
            activity.findViewById(R.id.btn_other).performClick();
            Dialog other = shownDialogWith(sites[i]);
            other.findViewById(sites[i]).performClick();
            Intent browse = nextStarted();
            assertEquals(BrowseBeTube.class.getName(), browse.getComponent().getClassName());
            assertEquals(links[i], browse.getStringExtra("opensite"));
            assertFalse(other.isShowing());
        }
    }

    @Test
    public void drawerRowOpensSponsorsContentPrivacyRateAndShare() {
        String storePage = "https://play.google.com/store/apps/details?id=com.ixvoro.video.videoderdownloader";
        activity.findViewById(R.id.nav_share_app).performClick();
        assertEquals(storePage, assertShared().getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.nav_rate_us).performClick();
        assertViewed(storePage);
        activity.findViewById(R.id.nav_privacy).performClick();
        assertViewed("http://privacy-policy.example/2018/06/privacy-policy.html");

        activity.findViewById(R.id.nav__more_content).performClick();
        // Builds ContentPrivacy from the started intent; its web view must load the same policy
        // page.
        ContentPrivacy content = open(ContentPrivacy.class);
        assertEquals("http://privacy-policy.example/2018/06/privacy-policy.html",
                shadowOf((WebView) content.findViewById(R.id.content_privacy_web)).getLastLoadedUrl());

        // sponsors come from the own backend; a tap asks for the sponsor's store page
        activity.findViewById(R.id.nav_sponsors).performClick();
        SponsorActivity sponsors = open(SponsorActivity.class);
        RecyclerView list = sponsors.findViewById(R.id.sponsor_list);
        // Waits both for three sponsors and for the first row to be laid out, since the tap needs
        // a bound view.
        waitUntil("sponsors", () -> list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertViewed("market://details?id=com.example.cleaner");
    }

    @Test
    public void bookmarksAndHistoryListWhatTheBrowsersSavedAndHistoryIsCleared() {
        // saved as the browsers save them
        new TinyDB(activity).putListString(Constant.bookmarkslist, new ArrayList<>(Arrays.asList("https://vimeo.com", "dailymotion.com")));
        // commit() writes synchronously, so the stored history is in place before the menu is
        // opened.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putStringSet("history", new HashSet<>(Arrays.asList("https://www.google.com/search?q=cats"))).commit();

        clickMenuItem(R.id.nav_Bookmarks);
        ListView bookmarks = shownDialogWith(R.id.tvNothing).findViewById(R.id.listview);
        assertEquals(Arrays.asList("https://vimeo.com", "dailymotion.com"), rows(bookmarks));
        bookmarks.performItemClick(null, 1, 1);
        assertStarted(MainthreeActivity.class);
        assertEquals("https://dailymotion.com", Constant.google_query_url);

        // Despite its id, clear_history shows the history list; nav_clear_history is the item that
        // empties it.
        clickMenuItem(R.id.clear_history);
        Dialog history = shownDialogWith(R.id.tvNothing);
        assertEquals(Arrays.asList("https://www.google.com/search?q=cats"), rows(history.findViewById(R.id.listview)));
        history.dismiss();

        clickMenuItem(R.id.nav_clear_history);
        assertEquals("History Cleared", ShadowToast.getTextOfLatestToast());
        clickMenuItem(R.id.clear_history);
        Dialog empty = shownDialogWith(R.id.tvNothing);
        // After clearing, the list is empty and the "nothing" label is visible.
        assertEquals(0, ((ListView) empty.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNothing).getVisibility());
    }

    @Test
    public void downloadsListTheDownloadFolderAndPlayAFile() throws Exception {
        // Granted so the app may read the public external folder that is listed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Environment.getExternalStoragePublicDirectory("UltraVideoDownloaderPro");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        // The file has no extension, and the list must show its name exactly as saved.
        File saved = new File(folder, "City Lights at Night");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{0, 0, 0, 24});
        }

        activity.findViewById(R.id.nav_downloads).performClick();
        MySavedFiles files = open(MySavedFiles.class);
        ListView list = files.findViewById(R.id.saved_files_list);
        assertEquals(Arrays.asList("City Lights at Night"), rows(list));
        // Tapping the row must make the player visible and point it at the file's URI.
        list.performItemClick(null, 0, 0);
        VideoView player = files.findViewById(R.id.saved_files_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(Uri.fromFile(saved).toString(), shadowOf(player).getVideoURIString());
    }

    @Test
    public void aPastedLinkIsDownloadedThroughItsSitesBuilder() {
        clickMenuItem(R.id.nav_Url);
        ManualDownloadByLink screen = open(ManualDownloadByLink.class);
        ((EditText) screen.findViewById(R.id.manual_link)).setText("https://vimeo.com/310002");
        screen.findViewById(R.id.manual_download).performClick();
        DownloadManager.Request request = lastDownload();
        // The saved name is the video id, because this path has no title to use.
        assertEquals("https://player.vimeo.com/files/310002-540p.mp4", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/UltraVideoDownloaderPro/310002.mp4"));
    }

    @Test
    public void aLinkWithoutAVideoOrNoLinkIsRefused() {
        clickMenuItem(R.id.nav_Url);
        ManualDownloadByLink screen = open(ManualDownloadByLink.class);
        // Tapping with an empty field gives the prompt toast.
        screen.findViewById(R.id.manual_download).performClick();
        assertEquals("Please paste a video link", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.manual_link)).setText("https://vimeo.com/999");
        screen.findViewById(R.id.manual_download).performClick();
        // Waits for the answer's toast. No DownloadManager request may have been made.
        waitUntil("the answer", () -> "Not supportable".equals(ShadowToast.getTextOfLatestToast()));
        DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
    }

    @Test
    public void removeAdsStaysUnpaidUnlessTheStoreAnswersPaid() {
        // The first try goes through the drawer button; the store does not answer paid, so the
        // flag stays false.
        activity.findViewById(R.id.nav_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(new TinyDB(activity).getBoolean(Constant.isAdsDisabled));

        // only the test marks the item as bought, in the stand-in's own set
        Set<String> purchased = ReflectionHelpers.getStaticField(BillingService.class, "PURCHASED");
        purchased.add(MyInAppPurchaseBilling.SKU_REMOVE_ADS);
        try {
            clickMenuItem(R.id.nav_remove_ads);
            assertEquals("Ads removed", ShadowToast.getTextOfLatestToast());
            assertTrue(new TinyDB(activity).getBoolean(Constant.isAdsDisabled));
        } finally {
            purchased.remove(MyInAppPurchaseBilling.SKU_REMOVE_ADS);
        }
    }
}
