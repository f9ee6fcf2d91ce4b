/*
 * Resolves a Vimeo page link into a direct MP4 address and a file name, both stored in a MyFile.
 * The constructor keeps the link. process builds the player page address from the link's last path
 * segment, fetches that page, and cuts the progressive stream list out of its final script. It
 * then records the first entry's url and a name built from the same segment. getFile returns the
 * MyFile that process fills, so callers read it after process has run.
 */
package com.ixvoro.video.videoderdownloader;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VimeoBuilder extends FileBuilder {

    private String url;
    private MyFile file;

    public VimeoBuilder(String url) {
        this.url = url;
        this.file = new MyFile();
    }
    public MyFile getFile() {
        return file;
    }
    public String cleanUrl() {
        List<String> list = new ArrayList<>();
        for (String segment : this.url.split("/")) {
            list.add(segment);
        }
        return "https://player.vimeo.com/video/" + list.get(list.size() - 1);
    }

    public void process() {
        try {
            String playerUrl = cleanUrl();
            Log.d("URL",playerUrl);
            Downloader.download(playerUrl);
            Document doc = null;

            try {
                doc = Jsoup.connect(cleanUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The player page embeds its config in the last script tag
            String script = doc.select("script").last().html();
            String value = matchGroup("\"progressive\"(.*)\"lang",script, 0);
            // Prefixing "{" lets the matched text, which starts at the "progressive" key, be read
            // as a JSON object holding that key.
            String jsonStr = "{" + value;
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray progressive = json.getJSONArray("progressive");
                // An empty list sets neither name nor url, so the MyFile stays as the constructor
                // made it.
                if (progressive.length() > 0) {
                    this.file.setName(getFileName() + ".mp4");
                    // Only the first entry of the progressive list is used.
                    JSONObject first = progressive.getJSONObject(0);
                    if (first.getString("quality").equals("360p")) {
                        this.file.setUrl(first.getString("url"));
                    } else if (first.getString("quality").equals("270p")){
                        this.file.setUrl(first.getString("url"));
                    } else {
                        this.file.setUrl(first.getString("url"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same last-segment rule as cleanUrl, so the name matches the id used in the player
     * address.
     */
    public String getFileName() {
        List<String> list = new ArrayList<>();
        for (String segment : this.url.split("/")) {
            list.add(segment);
        }
        return list.get(list.size() - 1);
    }
}
