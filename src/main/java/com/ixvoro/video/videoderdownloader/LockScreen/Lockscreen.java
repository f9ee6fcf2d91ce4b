/*
 * Starts and stops the lock-screen feature for the whole app. startLockscreenService prepares
 * SharedPreferencesUtil and registers a screen-off receiver once; each screen-off broadcast then
 * starts LockscreenViewService. stopLockscreenService removes the receiver and stops that service.
 * One instance is kept per application context, so every caller shares the registration flag.
 */
package com.ixvoro.video.videoderdownloader.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvoro.video.videoderdownloader.service.LockscreenViewService;

/**
 * Turns the lock on and off: while on, the lock overlay service is started each time the screen
 * goes off.
 */
public class Lockscreen {

    private static Lockscreen mInstance = null;

    private Context mContext = null;
    private boolean mReceiverRegistered = false;

    /**
     * The system delivers screen-off only to receivers registered in code, so this one is
     * registered at run time rather than declared.
     */
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mContext.startService(new Intent(mContext, LockscreenViewService.class));
            }
        }
    };

    private Lockscreen(Context context) {
        mContext = context;
    }

    public static synchronized Lockscreen getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new Lockscreen(appContext);
        }
        return mInstance;
    }

    public void startLockscreenService() {
        SharedPreferencesUtil.init(mContext);
        // Unregistering a receiver that is not registered throws, so this flag must always match
        // the real registration.
        if (!mReceiverRegistered) {
            mContext.registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            mReceiverRegistered = true;
        }
    }

    public void stopLockscreenService() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mScreenOffReceiver);
            mReceiverRegistered = false;
        }
        mContext.stopService(new Intent(mContext, LockscreenViewService.class));
    }
}
