// Server stand-in: the own backend of the status, video-ringtone and live-wallpaper screens
// (GIF list per category, ringtone videos, status quotes) on videos.example.
// Data: resources/standin/sections.json; the media it names are served by Files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class SectionsBackend {

    private static final String HOST = "videos.example";
    private static final String BASE = "/App/wp-content/apis/";

    private SectionsBackend() {
    }

    static void register() {
        StandIn.route(HOST, BASE + "status-quotes/", SectionsBackend::quotes);
        StandIn.route(HOST, BASE + "video-ringtones/", SectionsBackend::ringtones);
        StandIn.route(HOST, BASE + "live-wallpapers/", SectionsBackend::gifs);
    }

    private static JsonObject data() {
        return StandIn.data("sections.json").getAsJsonObject();
    }

    /** Every stored quote with its object_id, post_content and count, in stored order. */
    private static void quotes(HttpExchange exchange, String path) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("Status Quotes", data().getAsJsonArray("quotes"));
        StandIn.sendJson(exchange, answer);
    }

    /** The ringtone videos as {"guid": url} rows. */
    private static void ringtones(HttpExchange exchange, String path) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("Video Ringtones", guids(data().getAsJsonArray("ringtones")));
        StandIn.sendJson(exchange, answer);
    }

    /** The GIFs of the asked category under its own name; an unknown category gets no key. */
    private static void gifs(HttpExchange exchange, String path) throws IOException {
        String category = StandIn.query(exchange).get("category");
        JsonObject held = data().getAsJsonObject("gifs");
        JsonObject answer = new JsonObject();
        if (category != null && held.has(category)) {
            answer.add(category, guids(held.getAsJsonArray(category)));
        }
        StandIn.sendJson(exchange, answer);
    }

    private static JsonArray guids(JsonArray urls) {
        JsonArray rows = new JsonArray();
        for (JsonElement url : urls) {
            JsonObject row = new JsonObject();
            row.add("guid", url);
            rows.add(row);
        }
        return rows;
    }
}
