// Server stand-in: the wallpaper section's own backend: the New/Paid lists, the
// category pages of every group path (page N with index.php?items=N), the view count per url and
// category, and the apps/games/themes catalog. Data: resources/standin/wallpaper.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class WallpaperBackend {

    private static final String SITE = "/Best-HD-Wallpapers-&-Screen-Locks/";
    private static final Pattern GROUP = Pattern.compile("\\d+-\\d+-categories/(index\\.php)?");
    private static final Map<String, Integer> VIEWS = new HashMap<>();
    private static JsonObject data;

    private WallpaperBackend() {
    }

    static void register() {
        data = StandIn.data("wallpaper.json").getAsJsonObject();
        StandIn.route("wallpapers.example", "/App/wp-content/apis" + SITE + "new-most-viewed/", WallpaperBackend::lists);
        for (String host : new String[]{"api.example", "wallpaper-host.example"}) {
            for (String dir : new String[]{"app-apis", "wallpaper-apis"}) {
                StandIn.route(host, "/App/wp-content/" + dir + SITE, WallpaperBackend::categories);
            }
        }
        StandIn.route("api.example", "/App/wp-content/wallpaper-apis" + SITE + "get-url-for-count/", WallpaperBackend::count);
        StandIn.route("catalog.example", "/api/", WallpaperBackend::catalog);
    }

    /** How many views were posted for this url in this category. */
    public static synchronized int views(String url, String category) {
        Integer n = VIEWS.get(url + "\n" + category);
        return n == null ? 0 : n;
    }

    private static void lists(HttpExchange exchange, String path) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("Most Recent wallpaper", guids(data.getAsJsonArray("new")));
        answer.add("Paid wallpaper", guids(data.getAsJsonArray("paid")));
        StandIn.sendJson(exchange, answer);
    }

    private static JsonArray guids(JsonArray urls) {
        JsonArray list = new JsonArray();
        for (JsonElement url : urls) {
            JsonObject item = new JsonObject();
            item.add("guid", url);
            list.add(item);
        }
        return list;
    }

    /** One page of every category; page 1 without a query, page N with items=N; [] past the data. */
    private static void categories(HttpExchange exchange, String path) throws IOException {
        String rest = path.substring(path.indexOf(SITE) + SITE.length());
        if (!GROUP.matcher(rest).matches()) {
            StandIn.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int page = 1;
        String items = StandIn.query(exchange).get("items");
        if (items != null) {
            try {
                page = Integer.parseInt(items.trim());
            } catch (NumberFormatException e) {
                StandIn.send(exchange, 400, "text/plain", "bad items".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        int size = data.get("pageSize").getAsInt();
        String pattern = data.get("categoryImage").getAsString();
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("categories").entrySet()) {
            String slug = category.getKey().toLowerCase(Locale.ROOT).replace(' ', '-');
            int total = category.getValue().getAsInt();
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(total, page * size); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("guid", String.format(Locale.ROOT, pattern, slug, i + 1));
                list.add(item);
            }
            answer.add(category.getKey(), list);
        }
        StandIn.sendJson(exchange, answer);
    }

    private static void count(HttpExchange exchange, String path) throws IOException {
        Map<String, String> form = StandIn.form(exchange);
        String url = form.get("url");
        String category = form.get("category_name");
        if (url == null || url.isEmpty() || category == null) {
            StandIn.sendText(exchange, "failed: url and category_name needed");
            return;
        }
        synchronized (WallpaperBackend.class) {
            VIEWS.put(url + "\n" + category, views(url, category) + 1);
        }
        StandIn.sendText(exchange, "success");
    }

    private static void catalog(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/api/".length()).replace("/", "");
        JsonObject catalog = data.getAsJsonObject("catalog");
        if (!catalog.has(name)) {
            StandIn.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject entry = catalog.getAsJsonObject(name);
        JsonObject answer = new JsonObject();
        answer.add(entry.get("key").getAsString(), entry.getAsJsonArray("items"));
        StandIn.sendJson(exchange, answer);
    }
}
