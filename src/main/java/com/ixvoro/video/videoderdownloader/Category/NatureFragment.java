package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Nature wallpaper" category as a three-column grid.
 */
public class NatureFragment extends WallpaperCategoryFragment {

    public NatureFragment() {
        super(GROUP_21_25, "Nature wallpaper");
    }
}
