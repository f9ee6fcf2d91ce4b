/*
 * Opens the system screen for the draw-over-other-apps permission and closes itself when the user
 * returns. Only a grant is reported, through LockscreenUtil.permissionChecked(true); a refusal
 * sends nothing.
 */
package com.ixvoro.video.videoderdownloader.LockScreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the overlay permission the lock screen needs and reports a grant to LockscreenUtil's
 * subject, which the lock service waits on.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_OVERLAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 (M) the permission is granted at install, so the activity closes at once
        // without reporting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // canDrawOverlays needs API 23; this request code only comes back from the request
            // made on that branch.
            if (Settings.canDrawOverlays(this)) {
                LockscreenUtil.getInstance(this).permissionChecked(true);
            }
            finish();
        }
    }
}
