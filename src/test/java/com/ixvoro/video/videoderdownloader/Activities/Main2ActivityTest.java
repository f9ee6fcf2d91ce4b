/*
 * Drives Main2Activity and the screens its tabs and drawer open, plus the four rotation services
 * Hour_service, Day_service, Week_service and Month_service. Screens and services share state
 * through SharedPreferences. "ArrayOn"/"sArrayOn" holds the New list as JSON for the services,
 * "Offline" holds the lock image, and the shadow WallpaperManager holds the home wallpaper. The
 * services are driven by advancing ShadowSystemClock and running main-looper tasks one by one.
 * Their private modeList and i are read through ReflectionHelpers.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.clickItem;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.count;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.video.videoderdownloader.MOdels.Model;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.service.Day_service;
import com.ixvoro.video.videoderdownloader.service.Hour_service;
import com.ixvoro.video.videoderdownloader.service.Month_service;
import com.ixvoro.video.videoderdownloader.service.Week_service;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void startStandIn() {
        // Runs before each test; the tile counts, grid sizes and file URLs asserted below come
        // from what StandIn answers.
        StandIn.start();
    }

    /** The three tabs show the category tiles, and the New and Paid grids of the stand-in. */
    @Test
    public void tabsShowCategoryTilesAndTheNewAndPaidGrids() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // 25 category tiles and 6 New pictures; both adapters fill asynchronously, hence the
        // looper-stepping wait.
        assertTrue(waitFor(() -> count(root, R.id.RecyclerCategories) == 25 && count(root, R.id.RecyclerNew) == 6));
        // New keeps its list for the rotation services, under the key they read.
        String saved = activity.getSharedPreferences("ArrayOn", Context.MODE_PRIVATE).getString("sArrayOn", "");
        // Passing the JSON as the message shows the saved text on failure; both the picture URL
        // and its "free" category must be in it, since the services rebuild their list from this
        // string.
        assertTrue(saved, saved.contains("http://wallpapers.example/files/new-1.jpg") && saved.contains("\"free\""));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page index 2 holds the Paid grid, which must reach three items; the tab count confirms
        // there are exactly three pages.
        assertTrue(waitFor(() -> count(root, R.id.RecyclerPaid) == 3));
        assertEquals(3, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.Tab)).getTabCount());
    }

    /** Left before the New list answers, the home screen drops the answer. */
    @Test
    public void newListAnswerAfterLeavingIsDropped() {
        // Building, pausing, stopping and destroying all happen while the StandIn class monitor is
        // held, so any answer can only be delivered after the activity is gone.
        synchronized (StandIn.class) { // the stand-in answers nothing until the screen is left
            Robolectric.buildActivity(Main2Activity.class).setup().pause().stop().destroy();
        }
        // The condition turns true only after one second of real time, so waitFor here simply
        // keeps the looper running long enough for a late answer to arrive.
        long end = System.currentTimeMillis() + 1000;
        assertTrue(waitFor(() -> System.currentTimeMillis() > end));
        // The null default separates "never written" from any stored value, including an empty
        // list.
        assertNull(app.getSharedPreferences("ArrayOn", Context.MODE_PRIVATE).getString("sArrayOn", null));
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private Bitmap homeWallpaper() {
        // FLAG_SYSTEM selects the home-screen bitmap; it stays null until something in this test
        // sets a wallpaper.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private String lockImage() {
        // The lock image is a string under key "Offline" in the "Offline" file; null means none
        // was stored.
        return app.getSharedPreferences("Offline", Context.MODE_PRIVATE).getString("Offline", null);
    }

    /**
     * The drawer rows live in header view 0 of the NavigationView; the click only records the
     * intent, which the caller turns into the next screen.
     */
    private static Intent openFromDrawer(Main2Activity home, int rowId) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(rowId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The drawer lists the downloaded wallpapers and sets an own picture as wallpaper, lock image or both. */
    @Test
    public void drawerListsDownloadsAndSetsOwnPicture() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Granted before any screen is built, so the download list and the own-picture screen pass
        // their storage permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bundled bg drawable's bytes serve both as the downloaded file and as the gallery
        // pick later on.
        byte[] picture = readAll(app.getResources().openRawResource(R.drawable.bg));
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/HD Wallpapers");
        // mkdirs returns false for an existing folder, so this also checks that external storage
        // starts empty.
        assertTrue(folder.mkdirs());
        File downloaded = new File(folder, "3.jpg");
        try (FileOutputStream out = new FileOutputStream(downloaded)) {
            out.write(picture);
        }
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();

        Download download = Robolectric.buildActivity(Download.class, openFromDrawer(home, R.id.llDownload)).setup().get();
        View list = download.getWindow().getDecorView();
        // The folder holds exactly one file, so the download list has one entry.
        assertEquals(1, count(list, R.id.RecyclerDownload));
        clickItem(list, R.id.RecyclerDownload, 0, R.id.imgWallpaper);
        ImageView thumbnail = list.findViewById(R.id.imgWallpaper);
        assertTrue(waitFor(() -> thumbnail.getDrawable() != null));
        Intent open = shadowOf(download).getNextStartedActivity();
        assertEquals(downloaded.getAbsolutePath(), open.getStringExtra("img"));
        // Download passes "abc" as "hide" and an empty category along with the file path.
        assertEquals("abc", open.getStringExtra("hide"));
        assertEquals("", open.getStringExtra("category"));
        ImageView detail = Robolectric.buildActivity(image_set_all.class, open).setup().get().findViewById(R.id.displayImg);
        assertTrue(waitFor(() -> detail.getDrawable() != null));

        // The lock row only opens SettingActivity; its screen is not built here.
        assertEquals(SettingActivity.class.getName(), openFromDrawer(home, R.id.llLock).getComponent().getClassName());

        OfflineWallpapers own = Robolectric.buildActivity(OfflineWallpapers.class, openFromDrawer(home, R.id.llOffline)).setup().get();
        own.findViewById(R.id.btAsWallpaper).performClick();
        // Before a picture is picked, the wallpaper button only shows this toast.
        assertEquals("Please Select an Image", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.btGallery).performClick();
        // The chooser request is kept so the result can be delivered back against that same
        // request.
        Intent chooser = shadowOf(own).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Without this supplier the ContentResolver could not open the content URI that the picked
        // result points at.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        shadowOf(own).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView shown = own.findViewById(R.id.galleryImage);
        assertTrue(waitFor(() -> shown.getDrawable() != null));

        own.findViewById(R.id.btAsWallpaper).performClick();
        Bitmap ownPicture = homeWallpaper();
        assertNotNull(ownPicture);
        // The wallpaper button sets only the home bitmap and leaves the lock image unwritten.
        assertNull(lockImage());
        own.findViewById(R.id.btAsLockScreen).performClick();
        assertNotNull(lockImage());
        // Clearing the lock image and putting a blank 4×4 bitmap on the home screen lets the Both
        // button be seen writing each of them again.
        app.getSharedPreferences("Offline", Context.MODE_PRIVATE).edit().clear().commit();
        wallpapers.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        own.findViewById(R.id.btForBoth).performClick();
        assertNotNull(lockImage());
        // assertSame shows Both sets the very Bitmap object the wallpaper button used, not a fresh
        // decode.
        assertSame(ownPicture, homeWallpaper());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reading stops at -1 (end of stream); a read of 0 bytes would also end the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The hour toggle starts Hour_service, which sets the saved New pictures as home wallpaper
     * at 60 minutes of uptime and the next one 5 minutes later. The service polls with
     * postDelayed(this, 0), so the main looper is only stepped task by task once it lives.
     */
    @Test
    public void hourToggleStartsTheServiceThatChangesTheWallpaper() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Six New pictures must be listed, which also saves the list the service reads.
        assertTrue(waitFor(() -> count(home.getWindow().getDecorView(), R.id.RecyclerNew) == 6));

        ChangeWallpaperTime times = Robolectric.buildActivity(ChangeWallpaperTime.class, openFromDrawer(home, R.id.llWallpaper)).setup().get();
        times.findViewById(R.id.switch_Wallpaper).performClick();
        // The hour switch records "CheckedH" under "checked" in "SharedH" before starting the
        // service.
        assertEquals("CheckedH", app.getSharedPreferences("SharedH", Context.MODE_PRIVATE).getString("checked", null));
        Intent started = shadowOf(times).getNextStartedService();
        assertEquals(Hour_service.class.getName(), started.getComponent().getClassName());

        // Created by hand: the controller's create() idles the looper, which never ends while the
        // service polls.
        Hour_service service = Robolectric.buildService(Hour_service.class, started).get();
        // onCreate is called directly, so nothing runs until the looper is stepped below.
        service.onCreate();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // modeList is a static list; the condition reads this same object each step, so it sees
        // items as they load.
        List<?> loaded = ReflectionHelpers.getStaticField(Hour_service.class, "modeList");
        assertTrue(step(main, () -> loaded.size() == 6));
        assertNull(homeWallpaper());

        // At 59 minutes, 200 tasks still change nothing; the next minute reaches the 60-minute
        // mark.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        for (int k = 0; k < 200; k++) {
            main.runOneTask();
        }
        assertNull(homeWallpaper());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertTrue(step(main, () -> homeWallpaper() != null));
        Bitmap first = homeWallpaper();
        assertEquals(1, (int) ReflectionHelpers.getField(service, "i")); // the next picture is due

        // Five more minutes bring the next picture, a different Bitmap, and i moves to 2.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        assertTrue(step(main, () -> homeWallpaper() != first));
        assertEquals(2, (int) ReflectionHelpers.getField(service, "i"));

        // stopped, the service changes nothing more, also when its next picture is due
        Bitmap last = homeWallpaper();
        // Once onDestroy has run, 200 more tasks after a due switch must leave the same Bitmap in
        // place.
        service.onDestroy();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        for (int k = 0; k < 200; k++) {
            main.runOneTask();
        }
        assertSame(last, homeWallpaper());
    }

    /**
     * All four intervals: the saved pictures are shown in turn and the first follows the last
     * (i, the next picture, goes 1, 2, 1); when none could be loaded a due switch changes nothing.
     */
    @Test
    public void rotationServicesShowEachPictureInTurnThenStartAgain() {
        // types, first and next are indexed together: each service's first switch period and the
        // period between later switches.
        List<Class<? extends Service>> types = Arrays.asList(Hour_service.class, Day_service.class, Week_service.class, Month_service.class);
        Duration[] first = {Duration.ofMinutes(60), Duration.ofDays(1), Duration.ofDays(7), Duration.ofDays(30)};
        Duration[] next = {Duration.ofMinutes(5), Duration.ofDays(1), Duration.ofDays(7), Duration.ofDays(30)};
        for (int t = 0; t < types.size(); t++) {
            // With no loadable picture, one due period leaves i at 0.
            assertEquals(Arrays.asList(0), rotate(types.get(t), 0, first[t]));
            // Two pictures and three periods; the list holds i after each period.
            assertEquals(Arrays.asList(1, 2, 1), rotate(types.get(t), 2, first[t], next[t], next[t]));
        }
    }

    /** Starts the service on that many saved pictures (none: one that can't be loaded); its next index after each period. */
    private List<Integer> rotate(Class<? extends Service> type, int pictures, Duration... periods) {
        List<Model> saved = new ArrayList<>();
        // Math.max keeps at least one entry, so zero pictures still saves one URL, "gone", which
        // fails to load and leaves modeList empty.
        for (int n = 1; n <= Math.max(pictures, 1); n++) {
            saved.add(new Model("http://api.example/files/" + (pictures == 0 ? "gone" : "lock" + n + ".png"), "free"));
        }
        // commit writes synchronously, so the preference is in place when onCreate reads it.
        app.getSharedPreferences("ArrayOn", Context.MODE_PRIVATE).edit().putString("sArrayOn", new Gson().toJson(saved)).commit();
        Service service = Robolectric.buildService(type).get();
        service.onCreate();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<?> loaded = ReflectionHelpers.getStaticField(type, "modeList");
        // loaded.size() must match pictures, so 0 for the "gone" entry and 2 otherwise.
        assertTrue(step(main, () -> loaded.size() == pictures));
        List<Integer> next = new ArrayList<>();
        // Each period advances the clock, runs 200 tasks and records i.
        for (Duration period : periods) {
            ShadowSystemClock.advanceBy(period);
            for (int k = 0; k < 200; k++) {
                main.runOneTask();
            }
            next.add(ReflectionHelpers.getField(service, "i"));
        }
        // Stopping the service keeps it from changing anything during the next service type's run.
        service.onDestroy();
        return next;
    }

    /** Runs main-looper tasks one at a time until the condition holds (at most 10 s of real time). */
    private static boolean step(ShadowLooper main, BooleanSupplier condition) {
        // One task per step, because idleFor would not return while the service keeps reposting
        // itself with postDelayed(this, 0).
        long end = System.currentTimeMillis() + 10_000;
        int tasks = 0;
        while (System.currentTimeMillis() < end) {
            main.runOneTask();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Every 50 tasks a 5 ms sleep gives loads on other threads time to post their results.
            if (++tasks % 50 == 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the wait reports failure.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }
}
