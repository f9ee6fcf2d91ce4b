package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * Dailymotion browser: {@link BrowseBeTube} opened on https://dailymotion.com (the home screen starts it with no extras).
 */
public class BrowseDailyMotion extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://dailymotion.com");
        super.onCreate(savedInstanceState);
    }
}
