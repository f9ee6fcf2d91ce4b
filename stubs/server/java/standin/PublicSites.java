// Server stand-in: the public endpoints whose answers the app parses: Google suggest, Vimeo player
// config and player page, Dailymotion player metadata, YouTube Data API videos list
// and watch page, Facebook video pages. Each answer is built per request from the video id
// or query; media URLs point under /files/ (served by Files). Data: resources/standin/publicsites.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PublicSites {

    private static final int MAX_SUGGESTIONS = 10;
    private static final Pattern FACEBOOK_ID = Pattern.compile("(?:/videos/(?:[^/?#]+/)?|[?&](?:v|video_id)=)(\\d+)");
    private static JsonObject data;

    private PublicSites() {
    }

    static void register() {
        data = StandIn.data("publicsites.json").getAsJsonObject();
        StandIn.route("suggestqueries.google.com", "/complete/search", (exchange, path) -> suggest(exchange));
        StandIn.route("player.vimeo.com", "/video/", PublicSites::vimeo);
        StandIn.route("www.dailymotion.com", "/player/metadata/video/", PublicSites::dailymotion);
        StandIn.route("www.googleapis.com", "/youtube/v3/videos", (exchange, path) -> youtubeList(exchange));
        StandIn.route("www.youtube.com", "/watch", (exchange, path) -> youtubePage(exchange));
        StandIn.route("www.facebook.com", "/", (exchange, path) -> facebook(exchange));
        StandIn.route("m.facebook.com", "/", (exchange, path) -> facebook(exchange));
    }

    private static JsonObject video(String site, String id) {
        for (JsonElement e : data.getAsJsonArray(site)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        StandIn.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        StandIn.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** ["query",[phrases starting with the query]], as text/javascript like the real host. */
    private static void suggest(HttpExchange exchange) throws IOException {
        String q = StandIn.query(exchange).getOrDefault("q", "");
        String prefix = q.trim().toLowerCase(Locale.ROOT);
        JsonArray matches = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("suggest")) {
            if (!prefix.isEmpty() && e.getAsString().startsWith(prefix) && matches.size() < MAX_SUGGESTIONS) {
                matches.add(e);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(new JsonPrimitive(q));
        answer.add(matches);
        StandIn.send(exchange, 200, "text/javascript; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /video/{id}/config and /video/{id} (the player page embedding the same config). */
    private static void vimeo(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring("/video/".length()).split("/");
        JsonObject video = video("vimeo", parts[0]);
        if (video == null || parts.length > 2 || (parts.length == 2 && !parts[1].equals("config"))) {
            notFound(exchange);
            return;
        }
        String id = parts[0];
        JsonArray progressive = new JsonArray();
        for (JsonElement q : video.getAsJsonArray("qualities")) {
            JsonObject file = new JsonObject();
            file.addProperty("profile", progressive.size() + 164);
            file.addProperty("quality", q.getAsString());
            file.addProperty("mime", "video/mp4");
            file.addProperty("url", "https://player.vimeo.com/files/" + id + "-" + q.getAsString() + ".mp4");
            progressive.add(file);
        }
        JsonObject files = new JsonObject();
        files.add("progressive", progressive);
        JsonObject request = new JsonObject();
        request.add("files", files);
        request.addProperty("lang", "en");
        JsonObject thumbs = new JsonObject();
        thumbs.addProperty("640", "https://player.vimeo.com/files/" + id + "-640.jpg");
        thumbs.addProperty("base", "https://player.vimeo.com/files/" + id + ".jpg");
        JsonObject v = new JsonObject();
        v.addProperty("id", Long.parseLong(id));
        v.addProperty("title", video.get("title").getAsString());
        v.add("thumbs", thumbs);
        JsonObject config = new JsonObject();
        config.add("request", request);
        config.add("video", v);
        if (parts.length == 2) {
            StandIn.sendJson(exchange, config);
        } else {
            sendHtml(exchange, "<!DOCTYPE html><html><head><title>" + video.get("title").getAsString()
                    + " on Vimeo</title><script>window.vimeo = window.vimeo || {};</script></head><body>"
                    + "<div class=\"player\"></div><script>(function(){var config = " + config
                    + "; window.playerConfig = config;}());</script></body></html>");
        }
    }

    /** Title, poster and one .mp4 stream per resolution the video has. */
    private static void dailymotion(HttpExchange exchange, String path) throws IOException {
        String id = path.substring("/player/metadata/video/".length());
        JsonObject video = video("dailymotion", id);
        if (video == null) {
            notFound(exchange);
            return;
        }
        JsonObject qualities = new JsonObject();
        for (JsonElement q : video.getAsJsonArray("qualities")) {
            JsonObject stream = new JsonObject();
            stream.addProperty("type", "video/mp4");
            stream.addProperty("url", "https://www.dailymotion.com/files/" + id + "-" + q.getAsString() + ".mp4");
            JsonArray bucket = new JsonArray();
            bucket.add(stream);
            qualities.add(q.getAsString(), bucket);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("title", video.get("title").getAsString());
        answer.addProperty("poster_url", "https://www.dailymotion.com/files/" + id + ".jpg");
        answer.add("qualities", qualities);
        StandIn.sendJson(exchange, answer);
    }

    /** The category's videos, most viewed first, maxResults per page; pageToken is the offset. */
    private static void youtubeList(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandIn.query(exchange);
        if (q.getOrDefault("key", "").isEmpty()) {
            StandIn.send(exchange, 400, "application/json", "{\"error\":{\"code\":400,\"message\":\"key missing\"}}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The part, chart and id parameters are ignored here: every video of the category, or all
        // videos when no category is given, comes back with snippet, contentDetails and
        // statistics, where the real API returns only the parts named in part.
        String category = q.getOrDefault("videoCategoryId", "");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("youtube")) {
            if (category.isEmpty() || e.getAsJsonObject().get("categoryId").getAsString().equals(category)) {
                videos.add(e.getAsJsonObject());
            }
        }
        videos.sort((a, b) -> Long.compare(b.get("viewCount").getAsLong(), a.get("viewCount").getAsLong()));
        // pageToken is read as a decimal offset into the sorted list, and nextPageToken below is
        // the next offset, where the real YouTube Data API hands out opaque tokens; a token that
        // is not all digits restarts at 0.
        int from = q.getOrDefault("pageToken", "").matches("\\d+") ? Integer.parseInt(q.get("pageToken")) : 0;
        // Any all-digit value is taken as the page size, with no upper limit, while the real API
        // allows at most 50 for maxResults.
        int size = q.getOrDefault("maxResults", "").matches("\\d+") ? Integer.parseInt(q.get("maxResults")) : 5;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(videos.size(), from + size); i++) {
            JsonObject v = videos.get(i);
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", "https://www.youtube.com/files/" + v.get("id").getAsString() + ".jpg");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumb);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", v.get("title").getAsString());
            snippet.addProperty("categoryId", v.get("categoryId").getAsString());
            snippet.add("thumbnails", thumbnails);
            JsonObject details = new JsonObject();
            details.addProperty("duration", v.get("duration").getAsString());
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", v.get("viewCount").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", v.get("id").getAsString());
            item.add("snippet", snippet);
            item.add("contentDetails", details);
            item.add("statistics", statistics);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#videoListResponse");
        if (from + size < videos.size()) {
            answer.addProperty("nextPageToken", String.valueOf(from + size));
        }
        answer.add("items", items);
        StandIn.sendJson(exchange, answer);
    }

    /** The watch page with its ytplayer.config (a medium and an hd720 stream). */
    private static void youtubePage(HttpExchange exchange) throws IOException {
        String id = StandIn.query(exchange).getOrDefault("v", "");
        JsonObject video = video("youtube", id);
        if (video == null) {
            notFound(exchange);
            return;
        }
        StringBuilder streams = new StringBuilder();
        String[][] formats = {{"22", "hd720", "720"}, {"18", "medium", "360"}};
        for (String[] f : formats) {
            if (streams.length() > 0) {
                streams.append(',');
            }
            streams.append("itag=").append(f[0]).append("&quality=").append(f[1])
                    .append("&type=").append(URLEncoder.encode("video/mp4", "UTF-8"))
                    .append("&url=").append(URLEncoder.encode("https://www.youtube.com/files/" + id + "-" + f[2] + ".mp4", "UTF-8"));
        }
        JsonObject args = new JsonObject();
        args.addProperty("video_id", id);
        args.addProperty("title", video.get("title").getAsString());
        args.addProperty("url_encoded_fmt_stream_map", streams.toString());
        JsonObject config = new JsonObject();
        config.add("args", args);
        sendHtml(exchange, "<!DOCTYPE html><html><head><title>" + video.get("title").getAsString()
                + " - YouTube</title></head><body><div id=\"player\"></div><script>var ytplayer = ytplayer || {};"
                + "ytplayer.config = " + config + ";ytplayer.load = function(){};</script></body></html>");
    }

    /** A video page names its sources (hd_src/sd_src); any other page is a page without one. */
    private static void facebook(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        Matcher m = FACEBOOK_ID.matcher(uri);
        JsonObject video = m.find() ? video("facebook", m.group(1)) : null;
        if (video == null) {
            sendHtml(exchange, "<!DOCTYPE html><html><head><title>Facebook</title></head><body>"
                    + "<form action=\"/login/\" method=\"post\"><input name=\"email\"><input name=\"pass\" type=\"password\">"
                    + "<button>Log In</button></form></body></html>");
            return;
        }
        String id = video.get("id").getAsString();
        String base = "https:\\/\\/www.facebook.com\\/files\\/" + id;
        String hd = video.get("hd").getAsBoolean() ? "\"" + base + "-hd.mp4\"" : "null";
        sendHtml(exchange, "<!DOCTYPE html><html><head><title>" + video.get("title").getAsString()
                + " | Facebook</title></head><body><div id=\"video\"></div><script>new VideoPlayer({\"video_id\":\""
                + id + "\",\"is_hds\":false,\"hd_src\":" + hd + ",\"sd_src\":\"" + base + "-sd.mp4\"});</script></body></html>");
    }
}
