package com.ixvoro.video.videoderdownloader;

/**
 * What a builder found: the file's download URL and the name it is saved under.
 */
public class MyFile {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
