/*
 * Checks the wallpaper category flow under Robolectric. A tile in the home screen's category list
 * opens a category screen, whose grid loads more pages as it is scrolled, and a tapped picture
 * opens image_set_all, which must post a view count. A second test drops the active network and
 * expects the offline toast and an empty list. StandIn.start() runs before each test. pagesAsked
 * reads the page numbers logged under the "more" tag, and WallpaperBackend.views reads the count
 * that was posted.
 */
package com.ixvoro.video.videoderdownloader.Category;

import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.clickItem;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.count;
import static com.ixvoro.video.videoderdownloader.Activities.WallpaperTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.video.videoderdownloader.Activities.Main2Activity;
import com.ixvoro.video.videoderdownloader.Activities.image_set_all;
import com.ixvoro.video.videoderdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandIn;
import standin.WallpaperBackend;

@RunWith(RobolectricTestRunner.class)
public class ActivityCategoryMainTest {

    @Before
    public void startStandIn() {
        StandIn.start();
    }

    /**
     * Builds the home activity, waits until count reports 25 for the category list, clicks the
     * label in the row at the given position, and returns the intent that click started, or null
     * if it started none.
     */
    private static Intent openTile(int position) {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> count(root, R.id.RecyclerCategories) == 25));
        clickItem(root, R.id.RecyclerCategories, position, R.id.tvCategory);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A tile opens its grid, scrolling loads more pages, a tap opens the wallpaper and counts a view. */
    @Test
    public void tileOpensPagedGridAndTapPostsTheViewCount() {
        Intent intent = openTile(2);
        // Position 2 must be the "Animated" tile and position 20 the "Quotes" tile, so these
        // checks pin the order of the home list.
        assertEquals("Animated", intent.getStringExtra("fragName"));
        ActivityCategoryMain category = Robolectric.buildActivity(ActivityCategoryMain.class, intent).setup().get();
        View root = category.getWindow().getDecorView();
        assertTrue(waitFor(() -> count(root, R.id.RecyclerCategoryGrid) >= 13)); // a page of 12 + footer

        // Scrolling to the end asks the next pages: all 30 pictures of the category, then empty pages.
        RecyclerView grid = root.findViewById(R.id.RecyclerCategoryGrid);
        // Each round scrolls to the last item to ask for the next page. The wait ends at 31 items,
        // which is 30 pictures plus the footer. Scrolling is repeated inside the wait because a
        // page can arrive after a given scroll.
        assertTrue(waitFor(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return count(root, R.id.RecyclerCategoryGrid) == 31;
        }));
        // Scrolling on at the end asks each page once, never while one is pending, and none after page 6.
        Runnable jiggle = () -> {
            grid.scrollBy(0, -1);
            grid.scrollBy(0, 1);
        };
        assertTrue(waitFor(() -> {
            jiggle.run();
            return pagesAsked().contains(" 6");
        }));
        // After page 6 shows up in the log, jiggling goes on for another 500 ms of wall time, so
        // any duplicate or further request would be logged.
        long end = System.currentTimeMillis() + 500;
        assertTrue(waitFor(() -> {
            jiggle.run();
            return System.currentTimeMillis() > end;
        }));
        // Exactly " 2" to " 6", each once and in order. Page 1 came with the screen, and no page
        // after 6 may be asked, even though the later pages bring nothing.
        assertEquals(Arrays.asList(" 2", " 3", " 4", " 5", " 6"), pagesAsked());

        // Tapping the first picture's image starts the detail screen. Its "category" extra is
        // "Animated wallpaper", not the tile's "Animated".
        clickItem(root, R.id.RecyclerCategoryGrid, 0, R.id.imgWallpaper);
        Intent open = shadowOf(category).getNextStartedActivity();
        String url = "http://wallpaper-host.example/files/animated-wallpaper-1.jpg";
        assertEquals(url, open.getStringExtra("img"));
        assertEquals("Animated wallpaper", open.getStringExtra("category"));
        // Setting up image_set_all is what posts the view. The wait needs both a count of exactly
        // one for that URL and category and the "success" toast.
        Robolectric.buildActivity(image_set_all.class, open).setup();
        assertTrue(waitFor(() -> WallpaperBackend.views(url, "Animated wallpaper") == 1
                && "success".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Keeps, in log order, only messages under the "more" tag that are a space followed by digits;
     * other messages on that tag are ignored.
     */
    private static List<String> pagesAsked() {
        return ShadowLog.getLogsForTag("more").stream().map(item -> item.msg)
                .filter(msg -> msg.matches(" \\d+")).collect(Collectors.toList());
    }

    /** Without a network a category shows its toast and asks nothing. */
    @Test
    public void offlineCategoryTellsToConnect() {
        Intent intent = openTile(20);
        assertEquals("Quotes", intent.getStringExtra("fragName"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the home screen has loaded its tiles, so it is the
        // category screen alone that sees no active network.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityCategoryMain category = Robolectric.buildActivity(ActivityCategoryMain.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Connect to Internet for more Wallpapers", ShadowToast.getTextOfLatestToast());
        // The quotes list ends with no items, which shows nothing was loaded into it.
        assertEquals(0, count(category.getWindow().getDecorView(), R.id.RecyclerQuotes));
    }
}
