package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Boys wallpaper" category as a three-column grid.
 */
public class BoysFragment extends WallpaperCategoryFragment {

    public BoysFragment() {
        super(GROUP_1_5, "Boys wallpaper");
    }
}
