package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test stand-in for WallpaperManager: Robolectric's own shadow does not load against the SDK 35
 * jar (it names android.app.wallpaper.WallpaperDescription). Clearing does nothing.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return ReflectionHelpers.callConstructor(WallpaperManager.class);
    }

    @Implementation
    protected void clear() {
    }
}
