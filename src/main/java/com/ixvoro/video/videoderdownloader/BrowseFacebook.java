package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * Facebook browser: {@link BrowseBeTube} opened on https://facebook.com (the home screen starts it with no extras).
 */
public class BrowseFacebook extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://facebook.com");
        super.onCreate(savedInstanceState);
    }
}
