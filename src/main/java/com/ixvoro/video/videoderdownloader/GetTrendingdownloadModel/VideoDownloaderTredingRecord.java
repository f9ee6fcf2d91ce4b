package com.ixvoro.video.videoderdownloader.GetTrendingdownloadModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post-meta row of the trending list; a post comes as consecutive rows sharing its object id.
 */
public class VideoDownloaderTredingRecord {

    @SerializedName("object_id")
    @Expose
    private String objectId;

    @SerializedName("post_title")
    @Expose
    private String postTitle;

    @SerializedName("meta_key")
    @Expose
    private String metaKey;

    @SerializedName("meta_value")
    @Expose
    private String metaValue;

    public String getObjectId() {
        return objectId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getMetaKey() {
        return metaKey;
    }

    public String getMetaValue() {
        return metaValue;
    }
}
