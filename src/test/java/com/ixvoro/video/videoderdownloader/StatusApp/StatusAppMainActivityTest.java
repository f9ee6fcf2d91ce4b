/*
 * Opens StatusAppMainActivity under Robolectric, waits for its progress dialog to close, then
 * copies every item of the R.id.listStatus adapter into a list and compares it with four expected
 * texts. The helper open() calls StandIn.start() before the activity is built, so that call has to
 * stay ahead of setup().
 */
package com.ixvoro.video.videoderdownloader.StatusApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvoro.video.videoderdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StatusAppMainActivityTest {

    private static StatusAppMainActivity open() {
        StandIn.start();
        ActivityController<StatusAppMainActivity> controller = Robolectric.buildActivity(StatusAppMainActivity.class).setup();
        StatusAppMainActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 s of wall-clock time. Each round advances the main looper 10 ms and
        // parks this thread 5 ms so work on other threads can post back. If the dialog is still
        // showing at the deadline, the activity is returned anyway and the list assertion fails
        // instead.
        while (activity.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
        return activity;
    }

    @Test
    public void listsTheServedTextsOrderedByCount() {
        ListView list = open().findViewById(R.id.listStatus);
        ListAdapter adapter = list.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        // List equality checks both size and order, so a missing, extra or reordered text fails
        // the test.
        assertEquals(Arrays.asList("Do more of what makes you happy.", "Busy being awesome.",
                "Dream big, work hard, stay humble.", "Life is short, smile while you still have teeth."), shown);
    }
}
