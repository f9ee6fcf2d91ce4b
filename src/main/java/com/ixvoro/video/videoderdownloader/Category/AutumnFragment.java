package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Autumn wallpaper" category as a three-column grid.
 */
public class AutumnFragment extends WallpaperCategoryFragment {

    public AutumnFragment() {
        super(GROUP_1_5, "Autumn wallpaper");
    }
}
