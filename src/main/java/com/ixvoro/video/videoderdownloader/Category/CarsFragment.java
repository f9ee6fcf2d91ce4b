package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Cars wallpaper" category as a three-column grid.
 */
public class CarsFragment extends WallpaperCategoryFragment {

    public CarsFragment() {
        super(GROUP_11_15, "Cars wallpaper");
    }
}
