/*
 * Static wrapper over the app's default preferences. init must run first: before it, get returns
 * false and setBoolean drops the value. Lockscreen.startLockscreenService calls init.
 */
package com.ixvoro.video.videoderdownloader.LockScreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static boolean settings of the lock screen (e.g. "ISLOCK"), kept in the application's default
 * preferences.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences mPreferences = null;

    public static void init(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean get(String key) {
        return mPreferences != null && mPreferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        if (mPreferences != null) {
            // apply writes to disk in the background, but get sees the new value at once.
            mPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
