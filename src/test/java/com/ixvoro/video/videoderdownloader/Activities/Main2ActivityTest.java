package com.ixvoro.video.videoderdownloader.Activities;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.count;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvoro.video.videoderdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    /** Job 1: the three tabs show the category tiles, and the New and Paid grids of the stand-in. */
    @Test
    public void tabsShowCategoryTilesAndTheNewAndPaidGrids() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        assertTrue(waitFor(() -> count(root, R.id.RecyclerCategories) == 25 && count(root, R.id.RecyclerNew) == 6));
        // New keeps its list for the rotation services, under the key they read.
        String saved = activity.getSharedPreferences("ArrayOn", Context.MODE_PRIVATE).getString("sArrayOn", "");
        assertTrue(saved, saved.contains("http://wallpapers.example/files/new-1.jpg") && saved.contains("\"free\""));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(waitFor(() -> count(root, R.id.RecyclerPaid) == 3));
        assertEquals(3, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.Tab)).getTabCount());
    }
}
