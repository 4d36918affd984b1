// Stand-in for the YouTube Data API v3 service: a small HTTP server on this machine's loopback,
// on the JDK's own server, answering the playlistItems, search and videos requests in the
// service's JSON shape from catalog.json beside it, and serving thumb.png for every thumbnail.
package youtubedata;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataApiServer {
	private static final Gson GSON = new Gson();
	private final Catalog catalog;
	private final HttpServer server;
	private final String rootUrl;

	private static class Catalog {
		Map<String, String> videos;
		Map<String, List<String>> playlists;
	}

	/** Starts on a free port of the loopback address. */
	public DataApiServer() throws IOException {
		catalog = GSON.fromJson(new InputStreamReader(getClass().getResourceAsStream("catalog.json"),
				StandardCharsets.UTF_8), Catalog.class);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/youtube/v3/", this::answer);
		server.createContext("/thumb/", exchange -> send(exchange, 200, "image/png",
				getClass().getResourceAsStream("thumb.png").readAllBytes()));
		server.start();
		rootUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	/** The root URL to hand to the client library in place of the service's. */
	public String getRootUrl() {
		return rootUrl;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		// No upper limit is applied, and the part, key and pageToken parameters are ignored in
		// this stub, unlike the service, which requires part, caps maxResults at 50 and pages
		// results with pageToken.
		int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
		List<Object> items = new ArrayList<>();
		switch (exchange.getRequestURI().getPath().substring("/youtube/v3/".length())) {
			case "playlistItems":
				List<String> ids = catalog.playlists.get(query.get("playlistId"));
				if (ids == null) {
					sendJson(exchange, 404, map("error", map("code", 404, "message",
							"The playlist identified with the request's playlistId parameter cannot be found.",
							"errors", List.of(map("domain", "youtube.playlistItem", "reason", "playlistNotFound")))));
					return;
				}
				for (int i = 0; i < ids.size() && items.size() < max; i++) {
					items.add(map("kind", "youtube#playlistItem", "id", query.get("playlistId") + i,
							"snippet", snippet(ids.get(i)), "contentDetails", map("videoId", ids.get(i))));
				}
				break;
			case "search":
				String words = query.getOrDefault("q", "").toLowerCase();
				for (String id : catalog.videos.keySet()) {
					if (items.size() < max && catalog.videos.get(id).toLowerCase().contains(words)) {
						items.add(map("kind", "youtube#searchResult",
								"id", map("kind", "youtube#video", "videoId", id), "snippet", snippet(id)));
					}
				}
				break;
			case "videos":
				for (String id : query.getOrDefault("id", "").split(",")) {
					if (catalog.videos.containsKey(id)) {
						items.add(map("kind", "youtube#video", "id", id, "snippet", snippet(id)));
					}
				}
				break;
			default:
				sendJson(exchange, 404, map("error", map("code", 404, "message", "Not Found")));
				return;
		}
		// Here totalResults is only the number of items returned, and nextPageToken is never sent,
		// unlike the service, which reports an overall total and gives a nextPageToken while more
		// results remain.
		sendJson(exchange, 200, map("items", items,
				"pageInfo", map("totalResults", items.size(), "resultsPerPage", max)));
	}

	private Map<String, Object> snippet(String id) {
		return map("title", catalog.videos.get(id), "thumbnails", map("default",
				map("url", rootUrl + "thumb/" + id + ".png", "width", 120, "height", 90)));
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
		send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
