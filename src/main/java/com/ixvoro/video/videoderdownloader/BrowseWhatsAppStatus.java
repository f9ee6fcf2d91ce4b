package com.ixvoro.video.videoderdownloader;

import android.os.Bundle;

/**
 * WhatsApp status browser: {@link BrowseBeTube} opened on https://whatsapp.com (the home screen starts it with no extras).
 */
public class BrowseWhatsAppStatus extends BrowseBeTube {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("opensite", "https://whatsapp.com");
        super.onCreate(savedInstanceState);
    }
}
