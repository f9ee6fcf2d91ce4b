package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Girls wallpaper" category as a three-column grid.
 */
public class GirlsFragment extends WallpaperCategoryFragment {

    public GirlsFragment() {
        super(GROUP_16_20, "Girls wallpaper");
    }
}
