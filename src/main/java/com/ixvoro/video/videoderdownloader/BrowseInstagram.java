package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * Instagram browser: {@link BrowseBeTube} opened on https://instagram.com (the home screen starts it with no extras).
 */
public class BrowseInstagram extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://instagram.com");
        super.onCreate(savedInstanceState);
    }
}
