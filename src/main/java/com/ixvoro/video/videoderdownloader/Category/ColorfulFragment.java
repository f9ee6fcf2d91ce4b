package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Colorful wallpaper" category as a three-column grid.
 */
public class ColorfulFragment extends WallpaperCategoryFragment {

    public ColorfulFragment() {
        super(GROUP_11_15, "Colorful wallpaper");
    }
}
