/*
 * Runs the catalog flow under Robolectric. APKButtons' Applications button starts googlePlay with
 * a "play" extra of "Application". That screen fills a top list and a grid with three apps each,
 * titled for applications. Tapping a grid item fires a VIEW intent with the market details URI of
 * that item's package. Each started activity is only recorded, so the test builds the next screen
 * itself from the captured intent.
 */
package com.ixvoro.video.videoderdownloader;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.count;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class APKButtonsTest {

    @Before
    public void startStandIn() {
        // Runs before every test; the three apps and the package name asserted below depend on
        // what StandIn answers.
        StandIn.start();
    }

    /** The Applications button shows the catalog's apps in both lists; a tap opens the store page. */
    @Test
    public void applicationsButtonShowsTheCatalogApps() {
        APKButtons buttons = Robolectric.buildActivity(APKButtons.class).setup().get();
        buttons.findViewById(R.id.Applications).performClick();
        // The shadow records the intent without launching anything, which is why googlePlay is
        // built by hand from it.
        Intent intent = shadowOf(buttons).getNextStartedActivity();
        assertEquals("Application", intent.getStringExtra("play"));

        googlePlay play = Robolectric.buildActivity(googlePlay.class, intent).setup().get();
        View root = play.getWindow().getDecorView();
        // The lists fill after an answer arrives off the main thread, so waitFor keeps stepping
        // the looper until both adapters report three items.
        assertTrue(waitFor(() -> count(root, R.id.RecyclerTop) == 3 && count(root, R.id.RecyclerPlay) == 3));
        assertEquals("Top 10 Applications", ((TextView) play.findViewById(R.id.tvTitle)).getText().toString());

        RecyclerView grid = play.findViewById(R.id.RecyclerPlay);
        // Position 1, the second app, is bound by now because the grid was laid out during setup
        // and waitFor; an unbound position would give a null holder here.
        View item = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("com.example.weather", ((TextView) item.findViewById(R.id.tvApk)).getText().toString());
        item.performClick();
        Intent store = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.weather", store.getDataString());
    }
}
