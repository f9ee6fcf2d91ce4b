/*
 * Checks image_set_activity on a bundled drawable passed as the text of its resource id. The lock
 * button does nothing until the picture has loaded. After that it stores a lock image in "Offline"
 * without touching the home wallpaper. The wallpaper button then sets a home bitmap as wide as the
 * display.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class image_set_activityTest {

    /** A bundled drawable is set as lock image and as home wallpaper. */
    @Test
    public void bundledDrawableIsSetAsLockImageAndWallpaper() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's ContentResolver opens no android.resource URI (Glide's way to a resource id):
        // it is given the bundled picture's bytes.
        Uri bundled = Uri.parse("android.resource://" + app.getPackageName() + "/drawable/bg");
        // The supplier reopens the raw resource on each call, so every request gets a fresh
        // stream.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(bundled,
                () -> app.getResources().openRawResource(R.drawable.bg));
        // "img" carries the resource id as a decimal string, not a URL.
        Intent intent = new Intent(app, image_set_activity.class).putExtra("img", String.valueOf(R.drawable.bg));
        image_set_activity screen = Robolectric.buildActivity(image_set_activity.class, intent).setup().get();
        ImageView shown = screen.findViewById(R.id.displayImg);
        screen.findViewById(R.id.btAsLockScreenset).performClick(); // before the picture has loaded
        // Nothing is stored by the early tap.
        assertNull(app.getSharedPreferences("Offline", Context.MODE_PRIVATE).getString("Offline", null));
        // The loaded drawable is what the buttons below act on.
        assertTrue(waitFor(() -> shown.getDrawable() != null));

        screen.findViewById(R.id.btAsLockScreenset).performClick();
        assertNotNull(app.getSharedPreferences("Offline", Context.MODE_PRIVATE).getString("Offline", null));
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Setting the lock image leaves the home wallpaper empty.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        screen.findViewById(R.id.btAsWallpaperset).performClick();
        Bitmap home = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // The home bitmap's width equals widthPixels, so the picture is scaled to the display
        // width before it is set.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, home.getWidth());
    }
}
