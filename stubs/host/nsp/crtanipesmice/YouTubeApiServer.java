// Stand-in for the YouTube Data API v3, which these machines can't reach: a small HTTP server on
// 127.0.0.1 that answers playlists and playlistItems in the API's JSON shape, computed from the
// made-up youtube-data.json beside it (channel id -> playlists, each with its video titles), and
// serves the one placeholder thumbnail that it names.
package nsp.crtanipesmice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YouTubeApiServer {
    private static HttpServer server;
    private static JSONObject channels;
    private static String address;

    // Starts the server once and points the app's API address setting at it.
    public static synchronized String start() throws IOException, JSONException {
        if (server == null) {
            channels = new JSONObject(new String(resource("youtube-data.json"), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", YouTubeApiServer::handle);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("youtube.api", address);
        return address;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        // Only the key's presence is checked, and the part parameter is never read. The YouTube
        // Data API, by contrast, rejects a request without part and a key that is not valid.
        try {
            if (path.equals("/thumb.png")) {
                type = "image/png";
                body = resource("thumb.png");
            } else if (query.getOrDefault("key", "").isEmpty()) {
                status = 403;
                body = error(status, "forbidden", "The request is missing a valid API key.");
            } else if (path.equals("/youtube/v3/playlists")) {
                body = playlists(query);
            } else if (path.equals("/youtube/v3/playlistItems")) {
                JSONObject playlist = findPlaylist(query.get("playlistId"));
                if (playlist == null) {
                    status = 404;
                    body = error(status, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
                } else {
                    body = playlistItems(playlist, query);
                }
            } else {
                status = 404;
                body = error(status, "notFound", "Not Found");
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = error(status, "badRequest", String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] playlists(Map<String, String> query) throws JSONException {
        String channelId = query.getOrDefault("channelId", "");
        JSONArray playlists = channels.optJSONArray(channelId);
        JSONArray items = new JSONArray();
        int count = playlists == null ? 0 : playlists.length();
        for (int i = 0; i < Math.min(count, maxResults(query)); i++) {
            JSONObject playlist = playlists.getJSONObject(i);
            items.put(new JSONObject().put("kind", "youtube#playlist").put("id", playlist.getString("id"))
                    .put("snippet", snippet(playlist, channelId, playlist.getString("title"), playlist.getString("description"))));
        }
        // No nextPageToken is sent and pageToken is never read, so items beyond maxResults cannot
        // be fetched here, while the YouTube Data API pages through them.
        return list("youtube#playlistListResponse", items, count);
    }

    private static byte[] playlistItems(JSONObject playlist, Map<String, String> query) throws JSONException {
        String playlistId = playlist.getString("id");
        JSONArray videos = playlist.getJSONArray("videos");
        JSONArray items = new JSONArray();
        for (int i = 0; i < Math.min(videos.length(), maxResults(query)); i++) {
            JSONObject snippet = snippet(playlist, playlist.getString("channelId"), videos.getString(i), "")
                    .put("playlistId", playlistId).put("position", i)
                    .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", playlistId + "v" + i));
            items.put(new JSONObject().put("kind", "youtube#playlistItem").put("id", playlistId + "i" + i).put("snippet", snippet));
        }
        return list("youtube#playlistItemListResponse", items, videos.length());
    }

    private static JSONObject snippet(JSONObject playlist, String channelId, String title, String description) throws JSONException {
        return new JSONObject().put("publishedAt", playlist.getString("publishedAt")).put("channelId", channelId)
                .put("title", title).put("description", description)
                .put("thumbnails", new JSONObject().put("high", new JSONObject().put("url", address + "/thumb.png").put("width", 96).put("height", 72)));
    }

    // The playlist with that id, its channel id added, or null.
    private static JSONObject findPlaylist(String playlistId) {
        for (java.util.Iterator<String> it = channels.keys(); it.hasNext(); ) {
            String channelId = it.next();
            JSONArray playlists = channels.optJSONArray(channelId);
            for (int i = 0; i < playlists.length(); i++) {
                JSONObject playlist = playlists.optJSONObject(i);
                if (playlist.optString("id").equals(playlistId)) {
                    try {
                        return new JSONObject(playlist.toString()).put("channelId", channelId);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    // As the API: 5 when not given, at most 50.
    private static int maxResults(Map<String, String> query) {
        String value = query.get("maxResults");
        int max = value == null ? 5 : Integer.parseInt(value);
        if (max < 0 || max > 50) throw new NumberFormatException("Invalid value for maxResults: " + value);
        return max;
    }

    private static byte[] list(String kind, JSONArray items, int total) throws JSONException {
        return new JSONObject().put("kind", kind)
                .put("pageInfo", new JSONObject().put("totalResults", total).put("resultsPerPage", items.length()))
                .put("items", items).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] error(int code, String reason, String message) {
        try {
            JSONObject detail = new JSONObject().put("message", message).put("domain", "youtube.api").put("reason", reason);
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                    .put("errors", new JSONArray().put(detail))).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = YouTubeApiServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
