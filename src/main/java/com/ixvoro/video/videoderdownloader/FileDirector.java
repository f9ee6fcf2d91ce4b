package com.ixvoro.video.videoderdownloader;

/**
 * Runs a builder; callers are already off the UI thread and read builder.getFile() afterwards.
 */
public class FileDirector {

    public FileDirector(FileBuilder builder) {
        builder.process();
    }
}
