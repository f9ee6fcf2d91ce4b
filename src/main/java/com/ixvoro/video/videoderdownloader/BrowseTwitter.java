package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * Twitter browser: {@link BrowseBeTube} opened on https://twitter.com (the home screen starts it with no extras).
 */
public class BrowseTwitter extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://twitter.com");
        super.onCreate(savedInstanceState);
    }
}
