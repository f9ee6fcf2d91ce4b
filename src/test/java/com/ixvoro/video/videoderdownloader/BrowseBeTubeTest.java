/*
 * Drives BrowseBeTube, its site subclasses and BrowseTestingTube under Robolectric. Each browser
 * is started with an optional "opensite" extra and the clock is idled past the first page load. A
 * video lookup is triggered by calling the WebViewClient's onLoadResource with a Dailymotion
 * metadata URL, which opens a quality dialog. Saving from that dialog queues a DownloadManager
 * request, whose URI and destination are checked. Other tests cover an inline Facebook video tap,
 * the back-button reload and the bar and popup-menu links.
 */
package com.ixvoro.video.videoderdownloader;

import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.clickPopupItem;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.downloadCount;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.downloadManager;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.latestDialog;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.tapInlineVideo;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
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
import java.util.LinkedHashMap;
import java.util.Map;

import com.ixvoro.video.videoderdownloader.testingactivity.BrowseTestingTube;

import standin.StandIn;

/**
 * LegacyStorageDownloadRequest is installed as a Robolectric shadow for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class BrowseBeTubeTest {

    /**
     * The metadata URL is built from this id, and the download URI must contain it followed by
     * "-".
     */
    private static final String DAILYMOTION_ID = "x6ride8";

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Starts a browser as the home screen does; the page's first load waits five seconds. */
    private static <T extends Activity> T open(Class<T> type, String opensite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Without "opensite", each subclass loads its own default site.
        if (opensite != null) {
            intent.putExtra("opensite", opensite);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Six seconds of idling passes the five-second wait, so the page has loaded before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.myWebview);
    }

    /** The page loads a Dailymotion video's metadata; returns the quality dialog its lookup opens. */
    private static Dialog qualityDialog(Activity activity, String id) throws Exception {
        // The previous dialog is remembered so the wait below ends only once a new one is showing
        // with its spinner.
        Dialog shown = latestDialog();
        shadowOf(web(activity)).getWebViewClient().onLoadResource(web(activity),
                "https://www.dailymotion.com/player/metadata/video/" + id + "?embedder=x");
        // The result of waitFor is ignored; the latest dialog is returned either way and later
        // lookups on it fail if none appeared.
        waitFor(() -> latestDialog() != shown && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.spinner) != null);
        return latestDialog();
    }

    @Test
    public void opensItsSiteAndTheFirstBackReloadsIt() {
        BrowseBeTube activity = open(BrowseBeTube.class, "http://posto.pk");
        assertEquals("http://posto.pk", shadowOf(web(activity)).getLastLoadedUrl());

        // After one more page, the first back reloads the opensite URL once the clock passes the
        // delay again, and keeps the activity open; the second back finishes it.
        web(activity).loadUrl("http://posto.pk/other");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("http://posto.pk", shadowOf(web(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSiteBrowserOpensItsSite() {
        // LinkedHashMap keeps the order, and the class name is the failure message, so a mismatch
        // names the browser.
        Map<Class<? extends BrowseBeTube>, String> sites = new LinkedHashMap<>();
        sites.put(BrowseFacebook.class, "https://facebook.com");
        sites.put(BrowseInstagram.class, "https://instagram.com");
        sites.put(BrowseTwitter.class, "https://twitter.com");
        sites.put(BrowseDailyMotion.class, "https://dailymotion.com");
        sites.put(BrowseVimeo.class, "https://vimeo.com");
        sites.put(BrowseWhatsAppStatus.class, "https://whatsapp.com");
        for (Map.Entry<Class<? extends BrowseBeTube>, String> site : sites.entrySet()) {
            BrowseBeTube activity = open(site.getKey(), null);
            assertEquals(site.getKey().getSimpleName(), site.getValue(), shadowOf(web(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void aDailymotionVideoSeenByThePageIsOfferedDownloadedAndReported() throws Exception {
        BrowseBeTube activity = open(BrowseDailyMotion.class, null);
        Dialog dialog = qualityDialog(activity, DAILYMOTION_ID);
        // Once a video is seen, the floating button becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        Spinner qualities = dialog.findViewById(R.id.spinner);
        assertTrue(qualities.getAdapter().getCount() > 0);
        assertEquals("Day/Night Bike Ride", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        // another video's lookup answers while this dialog is still open
        qualityDialog(activity, "x6lake1");

        // ShadowToast.reset makes the toast count start from zero, so exactly two toasts are
        // expected below.
        int before = downloadCount();
        ShadowToast.reset();
        dialog.findViewById(R.id.img_save).performClick();
        waitFor(() -> downloadCount() > before);
        // The activity keeps the reference of its last enqueue in mDownloadReference, which picks
        // this request out of the shadow.
        DownloadManager.Request request = shadowOf(downloadManager()).getRequest(activity.mDownloadReference);
        assertTrue(shadowOf(request).getUri().toString().contains(DAILYMOTION_ID + "-"));
        // "Day/Night Bike Ride" is saved as "Day_Night Bike Ride.mp4": the slash in the title
        // becomes an underscore.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("UltraVideoDownloaderPro/Day_Night Bike Ride.mp4"));
        // the download is reported to the app's backend, whose answer is shown
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Downloading File...please wait"));
        assertFalse(ShadowToast.showedToast("Could not connect to database"));
    }

    @Test
    public void aFacebookVideoTappedInThePageIsOfferedAndDownloaded() throws Exception {
        BrowseBeTube activity = open(BrowseFacebook.class, null);
        // The inline tap returns the offer dialog; its negative button is the one that starts the
        // download.
        AlertDialog offer = tapInlineVideo(web(activity), "https://videos.example/files/fbclip.mp4");
        int before = downloadCount();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> downloadCount() > before);
        DownloadManager.Request request = shadowOf(downloadManager()).getRequest(activity.mDownloadReference);
        assertEquals("https://videos.example/files/fbclip.mp4", shadowOf(request).getUri().toString());
    }

    @Test
    public void theTestingBrowserHasThePageBridgeAndSavesUnderOneFileName() throws Exception {
        BrowseTestingTube activity = open(BrowseTestingTube.class, null);
        // BrowseTestingTube registers a JavaScript interface named "FBDownloader" on its WebView.
        assertNotNull(shadowOf(web(activity)).getJavascriptInterface("FBDownloader"));
        Dialog dialog = qualityDialog(activity, DAILYMOTION_ID);
        int before = downloadCount();
        dialog.findViewById(R.id.img_save).performClick();
        waitFor(() -> downloadCount() > before);
        // This browser's reference field is not read; the newest request is taken by index
        // instead.
        DownloadManager.Request request = shadowOf(downloadManager()).getRequest(downloadCount() - 1);
        assertTrue(shadowOf(request).getDestination().toString().endsWith("UltraVideoDownloaderPro/Day_Night Bike Ride.mp4"));
    }

    @Test
    public void theBarAndThePopupOpenTheirScreensAndLinks() {
        BrowseBeTube activity = open(BrowseBeTube.class, "http://posto.pk");
        // Bar buttons paired with the class name of the screen each must start.
        Map<Integer, String> targets = new LinkedHashMap<>();
        targets.put(R.id.nav_downloads, MySavedFiles.class.getName());
        targets.put(R.id.nav_home, MainActivity.class.getName());
        targets.put(R.id.nav_sponsors, SponsorActivity.class.getName());
        for (Map.Entry<Integer, String> target : targets.entrySet()) {
            activity.findViewById(target.getKey()).performClick();
            assertEquals(target.getValue(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Privacy, rate and share start intents without a component; share wraps its ACTION_SEND
        // intent in EXTRA_INTENT, as a chooser does.
        activity.findViewById(R.id.nav_privacy).performClick();
        assertEquals("http://policy.example/2018/03/privacy-policy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.nav_rate_us).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        activity.findViewById(R.id.nav_share_app).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // The popup is opened before each of its items is clicked.
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_clear_history);
        // Clearing history calls clearHistory on the WebView and toasts "History Cleared".
        assertTrue(shadowOf(web(activity)).wasClearHistoryCalled());
        assertEquals("History Cleared", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.nav__more_menu).performClick();
        clickPopupItem(R.id.nav_sponsors);
        assertEquals(SponsorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
