/*
 * Exercises the GIF live-wallpaper feature end to end under Robolectric, with GifMovieShadow in
 * place of Movie. openCategory starts CategoryGif, taps a tile, builds the MainActivityGif it
 * launches, waits for its progress dialog to close and lays out the grid so that pressSet finds a
 * first item. The tests cover a category's GIF list, the reward dialog shown when points are
 * short, the download that spends points and opens the live-wallpaper preview, and the engine's
 * frame timing with a two-frame GIF, a one-frame GIF, no file and a non-GIF file.
 */
package com.ixvoro.video.videoderdownloader.VideoWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.video.videoderdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.concurrent.locks.LockSupport;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifMovieShadow.class)
public class LiveGifWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the download is expected to write and the wallpaper engine to read, under
     * Robolectric's external storage directory.
     */
    private final File gif = new File(Environment.getExternalStorageDirectory() + "/DCIM/Wallpapers/abc.gif");

    /**
     * Polls done for up to 10 s of wall time, advancing the main looper 10 ms and parking 5 ms per
     * round. On timeout it returns without error, and the caller's next assertion fails.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
    }

    /** Taps a tile of CategoryGif and opens the MainActivityGif it starts, its grid laid out. */
    private MainActivityGif openCategory(int tile) {
        StandIn.start();
        // Granted up front so the activities run as if the user has already allowed writing to
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CategoryGif categories = Robolectric.buildActivity(CategoryGif.class).setup().get();
        categories.findViewById(tile).performClick();
        Intent started = shadowOf(categories).getNextStartedActivity();
        MainActivityGif activity = Robolectric.buildActivity(MainActivityGif.class, started).setup().get();
        idleUntil(() -> !activity.progressDialog.isShowing());
        RecyclerView grid = activity.findViewById(R.id.recyclerGif);
        // RecyclerView creates its item views only once it has been measured and laid out. Without
        // this, getChildAt(0) in pressSet would have no child to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        return activity;
    }

    private static Adapter_Gif adapter(MainActivityGif activity) {
        return (Adapter_Gif) ((RecyclerView) activity.findViewById(R.id.recyclerGif)).getAdapter();
    }

    /**
     * Clicks the set-wallpaper button of the first laid-out grid item, so openCategory must have
     * run first.
     */
    private static void pressSet(MainActivityGif activity) {
        ((RecyclerView) activity.findViewById(R.id.recyclerGif)).getChildAt(0).findViewById(R.id.setWallpaper).performClick();
    }

    private int points() {
        // Points are stored in the POINTS preferences under the key point; this reads 0 when the
        // key is absent.
        return app.getSharedPreferences("POINTS", Context.MODE_PRIVATE).getInt("point", 0);
    }

    @Test
    public void aCategoryOpensItsGifsFromTheBackend() {
        MainActivityGif activity = openCategory(R.id.rlanimated);
        assertEquals("Live Animated wallpaper", activity.category);
        assertEquals(Arrays.asList("http://videos.example/files/live-animated1.gif", "http://videos.example/files/live-animated2.gif"),
                adapter(activity).modelList);
        // Opening a category is expected to create the folder that the GIF is downloaded into.
        assertTrue(gif.getParentFile().isDirectory());
    }

    @Test
    public void tooFewPointsShowTheRewardDialogAndDownloadNothing() {
        MainActivityGif activity = openCategory(R.id.rlnature);
        pressSet(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have no more points please watch video", ShadowToast.getTextOfLatestToast());
        // the rewarded-ad stand-in never loads, so watching earns nothing
        dialog.findViewById(R.id.img_watch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The balance must stay 0 both in storage and in the adapter. No file and no started
        // activity show that no download began.
        assertEquals(0, points());
        assertEquals(0, adapter(activity).point);
        assertFalse(gif.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withPointsSetDownloadsTheGifTakesTenPointsAndTheEnginePlaysIt() throws IOException {
        // Seeds 25 points so that one set, costing 10, leaves the 15 checked below.
        app.getSharedPreferences("POINTS", Context.MODE_PRIVATE).edit().putInt("point", 25).commit();
        MainActivityGif activity = openCategory(R.id.rlnature);
        pressSet(activity);
        // Waits until the download has finished and the preview intent is queued. peek leaves that
        // intent in place for getNextStartedActivity to take.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, GifLiveWallPaper.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The saved file starts with the GIF signature, so the served bytes reached the expected
        // path.
        assertEquals("GIF", new String(Files.readAllBytes(gif.toPath()), 0, 3, "US-ASCII"));
        assertEquals(15, points());
        assertEquals("File downloaded", ShadowToast.getTextOfLatestToast());

        // the live wallpaper plays the downloaded GIF: 64x64, two frames of 0.1 s
        GifLiveWallPaper service = Robolectric.setupService(GifLiveWallPaper.class);
        GifLiveWallPaper.NyanEngine engine = (GifLiveWallPaper.NyanEngine) service.onCreateEngine();
        // mNyan is read by reflection, and its shadow exposes the duration and the draw times that
        // GifMovieShadow recorded.
        GifMovieShadow movie = Shadow.extract(ReflectionHelpers.getField(engine, "mNyan"));
        // Two frames with a delay of 10 hundredths each give 2 × 100 = 200 ms.
        assertEquals(200, movie.duration);

        // A 128 × 256 surface over the 64 × 64 GIF gives scales of 128 / 64 = 2 and 256 / 64 = 4.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 128, 256);
        assertEquals(2f, engine.mScaleX, 0f);
        assertEquals(4f, engine.mScaleY, 0f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(128, 256, Bitmap.Config.ARGB_8888));
        // Each round advances the looper clock 150 ms before nyan and nyanNyan run. The elapsed
        // times 150, 300 and 450 ms, taken modulo 200, are the 150, 100 and 50 drawn.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            engine.nyan();
            engine.nyanNyan(canvas);
        }
        // clock time since the first frame, wrapped into the GIF's 200 ms loop
        assertEquals(Arrays.asList(150, 100, 50), movie.drawnAt);
    }

    /** An empty folder or a file that is no GIF gives an engine that draws nothing; a one-frame GIF stays on its frame. */
    @Test
    public void theWallpaperRunsWithNoGifAndWithAOneFrameGif() throws IOException {
        GifLiveWallPaper service = Robolectric.setupService(GifLiveWallPaper.class);
        // mkdirs returns true only when it creates the folder, so the first engine below is made
        // while the folder exists but is empty.
        assertTrue(gif.getParentFile().mkdirs());
        // The service returns a plain WallpaperService.Engine, not a NyanEngine, when there is no
        // GIF to decode.
        assertEquals(WallpaperService.Engine.class, service.onCreateEngine().getClass());
        Files.write(gif.toPath(), "<html></html>".getBytes("US-ASCII"));
        // GifMovieShadow returns null for bytes without the GIF signature, so this file also gives
        // the plain engine.
        assertEquals(WallpaperService.Engine.class, service.onCreateEngine().getClass());

        // Signature, version, a width of 1 and a height of 1 (little-endian), then the ';'
        // trailer. There is no graphic control extension, so the decoded duration is 0.
        Files.write(gif.toPath(), new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, ';'});
        GifLiveWallPaper.NyanEngine engine = (GifLiveWallPaper.NyanEngine) service.onCreateEngine();
        engine.tick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        engine.tick();
        // With a zero-length movie, mWhen stays 0 across two ticks 150 ms apart.
        assertEquals(0, engine.mWhen);
    }
}
