package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Birds wallpaper" category as a three-column grid.
 */
public class BirdsFragment extends WallpaperCategoryFragment {

    public BirdsFragment() {
        super(GROUP_1_5, "Birds wallpaper");
    }
}
