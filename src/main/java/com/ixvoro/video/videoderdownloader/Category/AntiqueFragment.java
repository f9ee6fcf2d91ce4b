package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Antique wallpaper" category as a three-column grid.
 */
public class AntiqueFragment extends WallpaperCategoryFragment {

    public AntiqueFragment() {
        super(GROUP_1_5, "Antique wallpaper");
    }
}
