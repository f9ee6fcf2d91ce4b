package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Feature wallpaper" category as a three-column grid.
 */
public class FeatureFragment extends WallpaperCategoryFragment {

    public FeatureFragment() {
        super(GROUP_11_15, "Feature wallpaper");
    }
}
