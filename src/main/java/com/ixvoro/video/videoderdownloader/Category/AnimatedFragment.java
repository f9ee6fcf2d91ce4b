package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Animated wallpaper" category as a three-column grid.
 */
public class AnimatedFragment extends WallpaperCategoryFragment {

    public AnimatedFragment() {
        super(GROUP_1_5, "Animated wallpaper");
    }
}
