/*
 * Application subclass that initializes the Reprint library once, when the process starts, before
 * any activity runs.
 */
package com.ixvoro.video.videoderdownloader.conectivity;

import android.app.Application;

import com.github.ajalt.reprint.core.Reprint;

public class MainApplicationClass extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        Reprint.initialize(this);

    }
}
