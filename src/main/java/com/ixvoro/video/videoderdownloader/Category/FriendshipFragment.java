package com.ixvoro.video.videoderdownloader.Category;

/**
 * Shows the "Friendship wallpaper" category as a three-column grid.
 */
public class FriendshipFragment extends WallpaperCategoryFragment {

    public FriendshipFragment() {
        super(GROUP_16_20, "Friendship wallpaper");
    }
}
