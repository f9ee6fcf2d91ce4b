package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Smoke wallpaper" category as a three-column grid.
 */
public class SmokeFragment extends WallpaperCategoryFragment {

    public SmokeFragment() {
        super(GROUP_21_25, "Smoke wallpaper");
    }
}
