package com.ixvoro.video.videoderdownloader.MOdels;

import android.graphics.drawable.Drawable;

/**
 * Holder of a picture picked from the gallery.
 */
public class modell {

    private Drawable drawable;

    public modell(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
