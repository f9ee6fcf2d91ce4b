package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * Vimeo browser: {@link BrowseBeTube} opened on https://vimeo.com (the home screen starts it with no extras).
 */
public class BrowseVimeo extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://vimeo.com");
        super.onCreate(savedInstanceState);
    }
}
