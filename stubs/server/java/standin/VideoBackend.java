// Server stand-in: the app's own video backend (http://videos.example/, Callingwebservices_TopDownload):
// top downloads, trending post-meta rows, house ads, download reports.
// Data: resources/standin/videobackend.json (seed records with their earlier reports, trending posts, ads).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class VideoBackend {

    static final String HOST = "videos.example";
    static final int TOP_PAGE_SIZE = 5;
    static final int TRENDING_PAGE_SIZE = 4;

    /** One posted video; count is the number of download reports of its video_url. */
    private static final class Record {
        int id;
        String title;
        String thumbnail;
        String videoUrl;
        String downloadingUrl;
        String timeStamp;
        int count;
    }

    /** Records by video_url, in the order they were first reported. */
    private static final Map<String, Record> RECORDS = new LinkedHashMap<>();
    private static JsonObject data;

    private VideoBackend() {
    }

    static synchronized void register() {
        data = StandIn.data("videobackend.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject seed = e.getAsJsonObject();
            for (int i = 0; i < seed.get("reports").getAsInt(); i++) {
                report(seed.get("title").getAsString(), seed.get("thumbnail").getAsString(),
                        seed.get("video_url").getAsString(), seed.get("downloading_url").getAsString(),
                        seed.get("time_stamp").getAsString());
            }
        }
        StandIn.route(HOST, "/api/top-downloads/", (exchange, path) -> top(exchange));
        StandIn.route(HOST, "/api/trending/", (exchange, path) -> trending(exchange));
        StandIn.route(HOST, "/api/latest-ads/", (exchange, path) -> {
            JsonObject answer = new JsonObject();
            answer.add("Latest Ads", data.getAsJsonArray("ads"));
            StandIn.sendJson(exchange, answer);
        });
        StandIn.route(HOST, "/api/post-download/", (exchange, path) -> postDownload(exchange));
    }

    /** Stores one download report; a video_url not seen before becomes a new record. */
    private static synchronized Record report(String title, String thumbnail, String videoUrl,
                                              String downloadingUrl, String timeStamp) {
        Record record = RECORDS.get(videoUrl);
        if (record == null) {
            record = new Record();
            record.id = RECORDS.size() + 1;
            record.title = title == null ? "" : title;
            // the home screen's slider needs a thumbnail for every record
            record.thumbnail = thumbnail == null || thumbnail.isEmpty()
                    ? "http://" + HOST + "/files/video" + record.id + ".jpg" : thumbnail;
            record.videoUrl = videoUrl;
            record.downloadingUrl = downloadingUrl == null ? "" : downloadingUrl;
            record.timeStamp = timeStamp;
            RECORDS.put(videoUrl, record);
        }
        record.count++;
        return record;
    }

    private static int page(HttpExchange exchange) {
        String page = StandIn.query(exchange).get("page");
        try {
            return page == null ? 1 : Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Most reported first (newest first among equal counts), cut into pages. */
    private static synchronized void top(HttpExchange exchange) throws IOException {
        List<Record> sorted = new ArrayList<>(RECORDS.values());
        sorted.sort((a, b) -> a.count != b.count ? b.count - a.count : b.timeStamp.compareTo(a.timeStamp));
        JsonArray rows = new JsonArray();
        int from = (page(exchange) - 1) * TOP_PAGE_SIZE;
        for (int i = from; i < Math.min(sorted.size(), from + TOP_PAGE_SIZE); i++) {
            Record r = sorted.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("download_post_id", String.valueOf(r.id));
            row.addProperty("title", r.title);
            row.addProperty("thumbnail", r.thumbnail);
            row.addProperty("video_url", r.videoUrl);
            row.addProperty("downloading_url", r.downloadingUrl);
            row.addProperty("count", String.valueOf(r.count));
            row.addProperty("time_stamp", r.timeStamp);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("Video Downloader Posted Record", rows);
        StandIn.sendJson(exchange, answer);
    }

    /** Posts with the most views first, cut into pages; each post as three post-meta rows. */
    private static void trending(HttpExchange exchange) throws IOException {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("trending")) {
            posts.add(e.getAsJsonObject());
        }
        posts.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
        JsonArray rows = new JsonArray();
        int from = (page(exchange) - 1) * TRENDING_PAGE_SIZE;
        for (int i = from; i < Math.min(posts.size(), from + TRENDING_PAGE_SIZE); i++) {
            JsonObject post = posts.get(i);
            rows.add(meta(post, "jtheme_video_url", post.get("video_url").getAsString()));
            rows.add(meta(post, "_video_thumbnail", post.get("thumbnail").getAsString()));
            rows.add(meta(post, "post_views_count", post.get("views").getAsString()));
        }
        JsonObject answer = new JsonObject();
        answer.add("Video Downloader Treding Record", rows);
        StandIn.sendJson(exchange, answer);
    }

    private static JsonObject meta(JsonObject post, String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("object_id", post.get("object_id").getAsString());
        row.addProperty("post_title", post.get("post_title").getAsString());
        row.addProperty("meta_key", key);
        row.addProperty("meta_value", value);
        return row;
    }

    private static void postDownload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandIn.send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = StandIn.form(exchange);
        String videoUrl = form.get("video_url");
        if (videoUrl == null || videoUrl.isEmpty()) {
            StandIn.send(exchange, 400, "text/plain", "video_url missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Record record = report(form.get("title"), form.get("thumbnail"), videoUrl, form.get("downloading_url"), now);
        StandIn.sendText(exchange, "Download recorded (" + record.count + ")");
    }
}
