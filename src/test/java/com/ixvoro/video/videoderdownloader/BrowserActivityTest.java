/*
 * Drives BrowserActivity under Robolectric through two paths. The first loads the query URL set in
 * Constant, follows a link through the WebView client, and has the page's video bridge report a
 * clip. The second types into the address bar one key at a time, checks that suggestions appear
 * without new Volley dispatcher threads, then reopens a started page from the history dialog. Both
 * tests lean on BrowserTestSupport for looper waits, popup clicks and the bridge call.
 */
package com.ixvoro.video.videoderdownloader;

import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.clickPopupItem;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.latestDialog;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.tapInlineVideo;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.volleyThreads;
import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import standin.StandIn;

/** The single-tab browser nothing opens yet: its links and its Facebook bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Builds a minimal main-frame GET request with a user gesture, no redirect and no headers, so
     * shouldOverrideUrlLoading has only the URL to decide on.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void linksLoadAndAVideoReportedByThePageScriptIsOffered() throws Exception {
        // Set before the activity is built, since the URL asserted below is the one the activity
        // loads when it starts.
        Constant.google_query_url = "https://www.google.com/search?q=news";
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        // Advances 6 s of simulated looper time so that work posted with a delay during start-up
        // runs before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        WebView web = activity.findViewById(R.id.myWebview);
        assertEquals("https://www.google.com/search?q=news", shadowOf(web).getLastLoadedUrl());

        // Called as the WebView would call it for a link tap; the next assertion requires the
        // activity to load the link into this same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://news.example/story"));
        assertEquals("https://news.example/story", shadowOf(web).getLastLoadedUrl());

        // Passes only if the bridge call ends with a showing AlertDialog, because tapInlineVideo
        // waits up to 10 s for one and fails otherwise.
        tapInlineVideo(web, "https://videos.example/files/fbclip.mp4");
    }

    @Test
    public void eachKeyIsSuggestedThroughOneQueueAndTheHistoryKeepsThePagesOpened() throws Exception {
        // Started before the activity, as the suggestion lookups triggered by typing go through
        // Volley.
        StandIn.start();
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        AutoCompleteTextView bar = activity.findViewById(R.id.nav_et_url);
        ListView suggestions = activity.findViewById(R.id.listview);
        // Clearing the bar first gives a known empty start, so each append below adds exactly one
        // key.
        bar.setText("");
        // Baseline taken before any key. The check after the second key allows no extra dispatcher
        // threads at all, so both keys must reuse a queue that already existed (each new queue
        // would add four).
        long threads = volleyThreads();
        // a key at a time, as a person types
        bar.append("v");
        // waitFor pumps the main looper until the suggestion list has at least one row, or fails
        // after 10 s.
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        bar.append("i");
        assertTrue(volleyThreads() <= threads);

        WebView web = activity.findViewById(R.id.myWebview);
        // Reporting a page start is what puts the URL into history here; the dialog below must
        // then hold exactly this one entry.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/story", null);
        activity.findViewById(R.id.nav__more_menu).performClick();
        // Picks History from the overflow popup that the click on the more-menu button showed.
        clickPopupItem(R.id.nav_history);
        ListView history = latestDialog().findViewById(R.id.listview);
        assertEquals(1, history.getAdapter().getCount());
        // Tapping row 0 must load that history entry back into the same WebView.
        history.performItemClick(null, 0, 0);
        assertEquals("https://news.example/story", shadowOf(web).getLastLoadedUrl());
    }
}
