/*
 * Checks image_set_all for three cases. For a free picture opened from the New tab, it sets the
 * lock image, the home wallpaper and both, then queues a DownloadManager request into the "DCIM/HD
 * Wallpapers" folder. For a paid picture from the Paid tab, it shows only the buy row and stores
 * the item without downloading. When loading fails, the lock and both buttons only ask for an
 * image. The screen is always built from the intent that Main2Activity records, and each step
 * waits until the picture is shown.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.clickItem;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.count;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.LegacyStorageDownloadRequest;
import com.ixvoro.video.videoderdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;
import standin.WallpaperBackend;

/**
 * LegacyStorageDownloadRequest is installed as a Robolectric shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class image_set_allTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIn() {
        // Runs before each test; the URLs and item lists used below come from what StandIn
        // answers.
        StandIn.start();
    }

    /** Opens the wallpaper screen from the first picture of a tab of the wallpaper home. */
    private image_set_all openFromTab(int tab, int listId) {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(tab);
        assertTrue(waitFor(() -> count(root, listId) > 0));
        clickItem(root, listId, 0, R.id.imgWallpaper);
        // Only the intent is recorded, so image_set_all is built from it and used once its picture
        // is shown.
        Intent open = shadowOf(home).getNextStartedActivity();
        image_set_all screen = Robolectric.buildActivity(image_set_all.class, open).setup().get();
        ImageView shown = screen.findViewById(R.id.displayImg);
        assertTrue(waitFor(() -> shown.getDrawable() != null));
        return screen;
    }

    private Bitmap homeWallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private String lockImage() {
        return app.getSharedPreferences("Offline", Context.MODE_PRIVATE).getString("Offline", null);
    }

    /** A free wallpaper is set as lock image, as wallpaper, for both, and downloaded. */
    @Test
    public void freeWallpaperSetsLockImageWallpaperBothAndDownloads() {
        image_set_all screen = openFromTab(1, R.id.RecyclerNew);

        screen.findViewById(R.id.btAsLockScreenset).performClick();
        assertNotNull(lockImage());
        // The lock button writes only the lock image; no home bitmap exists yet.
        assertNull(homeWallpaper());

        screen.findViewById(R.id.btAsWallpaperset).performClick();
        // The home wallpaper is set asynchronously, so the check waits instead of reading straight
        // away.
        assertTrue(waitFor(() -> homeWallpaper() != null));

        // With the lock image cleared and the current bitmap kept, Both is seen writing each
        // target again: a new home Bitmap object and a lock image.
        app.getSharedPreferences("Offline", Context.MODE_PRIVATE).edit().clear().commit();
        Bitmap before = homeWallpaper();
        screen.findViewById(R.id.btForBothset).performClick();
        assertTrue(waitFor(() -> homeWallpaper() != before));
        assertNotNull(lockImage());

        // The download path runs only once write permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img_Download).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, for the New tab's first picture.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("http://wallpapers.example/files/new-1.jpg", shadowOf(request).getUri().toString());
        // The saved "name" becomes the file name, so the destination ends in the folder followed
        // by that name plus ".jpg".
        String name = app.getSharedPreferences("Name", Context.MODE_PRIVATE).getString("name", null);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/HD Wallpapers");
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/DCIM/HD Wallpapers/" + name + ".jpg"));
        // The folder exists after the click, on real external storage.
        assertTrue(folder.isDirectory());
        assertEquals("Downloading Start...", ShadowToast.getTextOfLatestToast());
    }

    /** While no picture is shown (here its load fails), lock image and both ask for one and store nothing. */
    @Test
    public void lockAndBothBeforeThePictureLoadedAskForAnImage() {
        // The "missing" URL makes the load fail, so displayImg never gets a drawable.
        Intent open = new Intent(app, image_set_all.class)
                .putExtra("img", "http://wallpapers.example/files/missing").putExtra("category", "free");
        image_set_all screen = Robolectric.buildActivity(image_set_all.class, open).setup().get();
        assertNull(((ImageView) screen.findViewById(R.id.displayImg)).getDrawable());
        // Both buttons give the same toast and neither writes a lock image.
        for (int id : new int[]{R.id.btAsLockScreenset, R.id.btForBothset}) {
            screen.findViewById(id).performClick();
            assertEquals("Please Select an Image", ShadowToast.getTextOfLatestToast());
        }
        assertNull(lockImage());
    }

    /** A paid wallpaper shows only its buy row; its download icon keeps the item and downloads nothing. */
    @Test
    public void paidWallpaperShowsOnlyTheBuyRow() {
        image_set_all screen = openFromTab(2, R.id.RecyclerPaid);

        // The three action rows are INVISIBLE, not GONE, while llbuy is VISIBLE.
        for (int id : new int[]{R.id.llone, R.id.lltwo, R.id.llthree}) {
            assertEquals(View.INVISIBLE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llbuy).getVisibility());

        screen.findViewById(R.id.img_Download).performClick();
        String url = "http://wallpapers.example/files/paid-1.jpg";
        // The download icon of a paid picture stores its URL under "item" in "BuyItem" and toasts
        // "Buy".
        assertEquals(url, app.getSharedPreferences("BuyItem", Context.MODE_PRIVATE).getString("item", null));
        assertEquals("Buy", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // No request is queued, and the view count WallpaperBackend holds for that URL and "paid"
        // stays at 0.
        assertEquals(0, WallpaperBackend.views(url, "paid"));
    }
}
