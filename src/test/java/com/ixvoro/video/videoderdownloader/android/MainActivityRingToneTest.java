/*
 * Drives the ringtone screen under Robolectric, and every test starts from open(), which builds
 * and sets up the activity and then runs the main looper until its progress dialog has closed or
 * ten seconds have passed. The first test lays out the list, taps the second row to reveal its set
 * button, presses it, and reads the download manager's recorded request for the source URL and the
 * destination file. The second binds a new adapter row to a path wrapped in doubled single quotes
 * and checks the path the video view is given. The third clicks the switch twice and checks that
 * the incoming-call preference follows each click.
 */
package com.ixvoro.video.videoderdownloader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.VideoView;

import com.ixvoro.video.videoderdownloader.LegacyStorageDownloadRequest;
import com.ixvoro.video.videoderdownloader.R;
import com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference.PreferenceData;
import com.ixvoro.video.videoderdownloader.android.adapter.AdaptarVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageDownloadRequest.class)
public class MainActivityRingToneTest {

    private static MainActivityRingTone open() {
        StandIn.start();
        MainActivityRingTone activity = Robolectric.buildActivity(MainActivityRingTone.class).setup().get();
        // The loop idles the looper in 10 ms steps with a 5 ms real sleep between them, so real
        // time passes between steps; after 10000 ms the activity is returned even if the dialog is
        // still showing, and the asserts that follow then fail.
        long end = System.currentTimeMillis() + 10000;
        while (activity.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
        }
        return activity;
    }

    @Test
    public void tappingAVideoAndSetEnqueuesItAsTheRingtoneFile() {
        MainActivityRingTone activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerRingtone);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(1),
        // the second of the three items, exists only after these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(1);
        View set = row.findViewById(R.id.setVideo);
        assertEquals(View.GONE, set.getVisibility());
        row.findViewById(R.id.relative).performClick();
        assertEquals(View.VISIBLE, set.getVisibility());
        set.performClick();

        // Robolectric's shadow keeps every enqueued request, so a count of 1 shows the set button
        // queued exactly one download.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://videos.example/files/ringtone2.mp4", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/UltraVideoDownloaderPro/VideoRingtones/rintoneabc.mp4"));
    }

    @Test
    public void aPathInDoubledQuotesPlaysWithoutThem() {
        MainActivityRingTone activity = open();
        AdaptarVideo adapter = new AdaptarVideo(activity, new ArrayList<>(Arrays.asList("''http://videos.example/files/ringtone1.mp4''")));
        AdaptarVideo.ViewHolder row = adapter.onCreateViewHolder(activity.findViewById(R.id.recyclerRingtone), 0);
        adapter.onBindViewHolder(row, 0);
        VideoView preview = row.itemView.findViewById(R.id.videoImageWallpaper);
        assertEquals("http://videos.example/files/ringtone1.mp4", shadowOf(preview).getVideoPath());
    }

    @Test
    public void theSwitchTurnsTheVideoRingtoneOnAndOff() {
        MainActivityRingTone activity = open();
        Switch toggle = activity.findViewById(R.id.switchRingtone);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(PreferenceData.getIncomingCallConfirm(activity));
        toggle.performClick();
        assertFalse(PreferenceData.getIncomingCallConfirm(activity));
    }
}
