package com.ixvoro.video.videoderdownloader;

import static com.ixvoro.video.videoderdownloader.BrowserTestSupport.tapInlineVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** The single-tab browser nothing opens yet: its links and its Facebook bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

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
        Constant.google_query_url = "https://www.google.com/search?q=news";
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        WebView web = activity.findViewById(R.id.myWebview);
        assertEquals("https://www.google.com/search?q=news", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://news.example/story"));
        assertEquals("https://news.example/story", shadowOf(web).getLastLoadedUrl());

        tapInlineVideo(web, "https://videos.example/files/fbclip.mp4");
    }
}
