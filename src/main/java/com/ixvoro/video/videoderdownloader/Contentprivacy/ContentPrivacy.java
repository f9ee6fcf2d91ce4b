/*
 * Shows a fixed privacy page inside an in-app WebView. onCreate loads it, the Up arrow closes the
 * screen, and Back first steps through the pages visited within the WebView before leaving.
 */
package com.ixvoro.video.videoderdownloader.Contentprivacy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvoro.video.videoderdownloader.R;

/**
 * "More content" screen: shows the privacy page that the home menu also links to.
 */
public class ContentPrivacy extends AppCompatActivity {

    static final String PRIVACY_URL = "http://privacy-policy.example/2018/06/privacy-policy.html";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_privacy);
        setTitle(R.string.content_privacy_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.content_privacy_web);
        // Without a WebViewClient of its own, links tapped on the page would be handed to an
        // outside browser instead of loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PRIVACY_URL);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A reader who followed links returns page by page; only at the first page does Back close
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
