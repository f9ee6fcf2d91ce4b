package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Oceans wallpaper" category as a three-column grid.
 */
public class OceansFragment extends WallpaperCategoryFragment {

    public OceansFragment() {
        super(GROUP_21_25, "Oceans wallpaper");
    }
}
