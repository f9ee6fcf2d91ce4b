package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Funny wallpaper" category as a three-column grid.
 */
public class FunnyFragment extends WallpaperCategoryFragment {

    public FunnyFragment() {
        super(GROUP_16_20, "Funny wallpaper");
    }
}
