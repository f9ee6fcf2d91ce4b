package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "City wallpaper" category as a three-column grid.
 */
public class CityFragment extends WallpaperCategoryFragment {

    public CityFragment() {
        super(GROUP_11_15, "City wallpaper");
    }
}
