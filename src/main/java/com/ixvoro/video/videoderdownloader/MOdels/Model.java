package com.ixvoro.video.videoderdownloader.MOdels;

/**
 * One online wallpaper: its image URL and its category ("free", "paid" or a category key).
 * Plain fields, so the list round-trips through Gson in preferences.
 */
public class Model {

    private String image;
    private String category;

    public Model(String image, String category) {
        this.image = image;
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }
}
