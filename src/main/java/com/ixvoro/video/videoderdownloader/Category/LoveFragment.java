package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Love wallpaper" category as a three-column grid.
 */
public class LoveFragment extends WallpaperCategoryFragment {

    public LoveFragment() {
        super(GROUP_21_25, "Love wallpaper");
    }
}
