package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Imagination wallpaper" category as a three-column grid.
 */
public class ImaginationFragment extends WallpaperCategoryFragment {

    public ImaginationFragment() {
        super(GROUP_16_20, "Imagination wallpaper");
    }
}
