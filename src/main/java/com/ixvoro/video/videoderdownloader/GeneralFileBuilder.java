package com.ixvoro.video.videoderdownloader;

import android.net.Uri;

/**
 * A direct media link: the link itself is the file, named after its last path segment.
 */
public class GeneralFileBuilder extends FileBuilder {

    private final String url;
    private final MyFile file;

    public GeneralFileBuilder(String url) {
        this.url = url;
        this.file = new MyFile();
    }

    @Override
    public MyFile getFile() {
        return file;
    }

    @Override
    public void process() {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "video";
        }
        if (!name.contains(".")) {
            name = name + ".mp4";
        }
        file.setUrl(url);
        file.setName(name);
    }
}
