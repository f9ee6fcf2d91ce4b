package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Flowers wallpaper" category as a three-column grid.
 */
public class FlowersFragment extends WallpaperCategoryFragment {

    public FlowersFragment() {
        super(GROUP_16_20, "Flowers wallpaper");
    }
}
