package com.ixvoro.video.videoderdownloader.MOdels;

/**
 * One catalog item: its store package name (post_content) and its image URL (guid).
 */
public class APK_Model {

    private String postContent;
    private String guid;

    public APK_Model(String postContent, String guid) {
        this.postContent = postContent;
        this.guid = guid;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getGuid() {
        return guid;
    }
}
