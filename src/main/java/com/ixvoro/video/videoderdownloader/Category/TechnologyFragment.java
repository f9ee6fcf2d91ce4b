package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Technology wallpaper" category as a three-column grid.
 */
public class TechnologyFragment extends WallpaperCategoryFragment {

    public TechnologyFragment() {
        super(GROUP_21_25, "Technology wallpaper");
    }
}
