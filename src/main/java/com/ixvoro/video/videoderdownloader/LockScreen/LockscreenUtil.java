/*
 * Application-wide lock-screen helpers behind one instance per application context. The subject
 * links PermissionActivity, which calls permissionChecked, to whoever subscribed through
 * getPermissionCheckSubject.
 */
package com.ixvoro.video.videoderdownloader.LockScreen;

import android.content.Context;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Keyguard state, the overlay-permission result subject fed by PermissionActivity, and the status
 * bar height for the lock overlay.
 */
public class LockscreenUtil {

    private static LockscreenUtil mInstance = null;

    private Context mContext = null;
    /**
     * A PublishSubject passes each value only to observers already subscribed, so a subscriber
     * that attaches after the grant misses it.
     */
    private final PublishSubject<Boolean> mPermissionCheckSubject = PublishSubject.create();

    private LockscreenUtil(Context context) {
        mContext = context;
    }

    public static synchronized LockscreenUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new LockscreenUtil(appContext);
        }
        return mInstance;
    }

    public boolean isStandardKeyguardState() {
        return true;
    }

    public Observable<Boolean> getPermissionCheckSubject() {
        return mPermissionCheckSubject;
    }

    void permissionChecked(boolean granted) {
        mPermissionCheckSubject.onNext(granted);
    }

    public int getStatusBarHeight() {
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // reported as 0.
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
