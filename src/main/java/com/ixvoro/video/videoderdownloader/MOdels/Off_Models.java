package com.ixvoro.video.videoderdownloader.MOdels;

import android.graphics.Bitmap;

/**
 * A wallpaper already decoded in memory, with its category.
 */
public class Off_Models {

    private Bitmap image;
    private String category;

    public Off_Models(Bitmap image, String category) {
        this.image = image;
        this.category = category;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }
}
