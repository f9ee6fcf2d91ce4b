// Server stand-in for the home screen's own pages: the sponsor list of the video backend
// and the privacy page that the home menu and its content screen show. Data: resources/standin/home.json.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class HomeBackend {

    private HomeBackend() {
    }

    static void register() {
        StandIn.route("videos.example", "/api/sponsors/", HomeBackend::sponsors);
        StandIn.route("privacy-policy.example", "/", HomeBackend::privacy);
    }

    /** The stored sponsors, under the key MainSponserModel reads. */
    private static void sponsors(HttpExchange exchange, String path) throws IOException {
        JsonObject home = StandIn.data("home.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("All Downloader Sponser Ads", home.get("sponsors"));
        StandIn.sendJson(exchange, answer);
    }

    /** The privacy page: one HTML page per path, its text from the data. */
    private static void privacy(HttpExchange exchange, String path) throws IOException {
        if (!path.endsWith(".html")) {
            StandIn.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String text = StandIn.data("home.json").getAsJsonObject().get("privacy").getAsString();
        String page = "<!DOCTYPE html><html><head><title>Privacy policy</title></head><body><h1>Privacy policy</h1><p>"
                + text + "</p></body></html>";
        StandIn.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
