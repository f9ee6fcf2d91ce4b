package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Fashion wallpaper" category as a three-column grid.
 */
public class FashionFragment extends WallpaperCategoryFragment {

    public FashionFragment() {
        super(GROUP_11_15, "Fashion wallpaper");
    }
}
