/*
 * Static helpers for the browser tests: they step Robolectric's main looper, search view trees,
 * click popup menu rows and call the page's JavaScript bridge from a background thread. waitFor is
 * the common wait, used by tapInlineVideo and the tests alike, with a 10 s wall-clock limit. Both
 * view searches are depth-first and return the first match in child order, or null. The download
 * helpers read request counts from the shadow DownloadManager.
 */
package com.ixvoro.video.videoderdownloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting, finding and clicking shared by the browser tests. */
final class BrowserTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private BrowserTestSupport() {
    }

    /** Runs the main looper in small steps until the condition holds (at most 10 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time rather than looper time, because conditions can depend on
        // real threads such as Volley's dispatchers or the bridge thread.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            // Checked on each round, so a condition that is already true returns at once, and a
            // false one fails with "timed out" once 10 s have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves simulated time on by 10 ms so delayed posts can run, then the real 5 ms sleep
            // lets other threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    static void idle() {
        // Runs what is already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of the popup menu shown last, as a tap on its row does. */
    static void clickPopupItem(int itemId) {
        // Idles first so that a popup shown by work a click has just posted is in place before it
        // is looked up.
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        // Takes the first ListView in the popup's content. The adapter items are cast to MenuItem
        // and matched by id, so the menu's rows must be backed by MenuItems.
        ListView list = find(popup.getContentView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // Dispatches what a row tap does, with the row position and adapter id; the idle
                // afterwards lets the menu handler's posted work run.
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Reached when no row carries the id, including when the menu is empty.
        throw new AssertionError("no such popup item");
    }

    /**
     * Checks the root first, then each child in order. For a ListView inside a FrameLayout, the
     * FrameLayout fails the type test, so its children are searched and the ListView is returned.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(View root, CharSequence text) {
        // Compares text as plain strings, so styled text still matches the same characters;
        // returns null when no TextView in the tree matches.
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Volley's network threads now running; each request queue starts four. */
    static long volleyThreads() {
        // Counts only live threads whose class is exactly Volley's NetworkDispatcher; threads that
        // have ended drop out of the count.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static DownloadManager downloadManager() {
        return RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
    }

    static int downloadCount() {
        // Number of requests enqueued on the shadow DownloadManager so far.
        return shadowOf(downloadManager()).getRequestCount();
    }

    /**
     * The page's script reports a tapped inline video: the "FBDownloader" bridge's processVideo is
     * called as a WebView calls it, on a thread of its own. Returns the dialog it opens.
     */
    static AlertDialog tapInlineVideo(WebView web, String src) throws Exception {
        // Looks up the object registered under "FBDownloader" and finds processVideo on its
        // runtime class by reflection, taking the source and a second string, here "1234".
        Object bridge = shadowOf(web).getJavascriptInterface("FBDownloader");
        Method processVideo = bridge.getClass().getMethod("processVideo", String.class, String.class);
        // Calling from a separate thread mirrors a WebView calling the bridge off the UI thread;
        // join waits for the call to return, then waitFor drives the main looper until a dialog
        // shows.
        Thread page = new Thread(() -> {
            try {
                processVideo.invoke(bridge, src, "1234");
            } catch (ReflectiveOperationException e) {
                // Thrown on the page thread, not on the test thread, so a reflective failure
                // surfaces as a "timed out" failure in the dialog wait.
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }
}
