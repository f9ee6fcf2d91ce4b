package com.ixvoro.video.videoderdownloader;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A Dailymotion link: the id after "/video/" is looked up in the player metadata and the highest
 * resolution offered as .mp4 is taken. Named "<id>.mp4"; the URL stays null when none is found.
 */
public class DailymotionBuilder extends FileBuilder {

    private static final String METADATA_URL = "https://www.dailymotion.com/player/metadata/video/";
    /** The metadata's resolution buckets, highest first. */
    private static final String[] QUALITIES = {"1080", "720", "480", "380", "240", "144"};

    private final String url;
    private final MyFile file;

    public DailymotionBuilder(String url) {
        this.url = url;
        this.file = new MyFile();
    }

    @Override
    public MyFile getFile() {
        return file;
    }

    @Override
    public void process() {
        String id = matchGroup("/video/([a-zA-Z0-9]+)", url, 1);
        file.setName((id.isEmpty() ? "video" : id) + ".mp4");
        if (id.isEmpty()) {
            return;
        }
        try {
            JsonObject qualities = new JsonParser().parse(Downloader.download(METADATA_URL + id))
                    .getAsJsonObject().getAsJsonObject("qualities");
            for (String quality : QUALITIES) {
                JsonArray streams = qualities.getAsJsonArray(quality);
                if (streams == null) {
                    continue;
                }
                for (JsonElement stream : streams) {
                    String streamUrl = stream.getAsJsonObject().get("url").getAsString();
                    if (streamUrl.contains(".mp4")) {
                        file.setUrl(streamUrl);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // no answer, or no metadata of this shape: the URL stays null
            Log.e("DailymotionBuilder", "no metadata for " + id, e);
        }
    }
}
