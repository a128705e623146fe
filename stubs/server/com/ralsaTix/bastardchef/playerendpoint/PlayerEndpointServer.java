/*
 * Stand-in for the game's leaderboard service (playerendpoint/v1), which can't be had here: a
 * small in-memory HTTP server on 127.0.0.1 that serves what PlayerResource calls. Tests and the
 * start example run it and point the app at it through ServiceComponent's root-URL setting.
 */
package com.ralsaTix.bastardchef.playerendpoint;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class PlayerEndpointServer {
    private static final String SERVICE_PATH = "/_ah/api/playerendpoint/v1/";

    private final Map<String, JsonObject> players = new ConcurrentHashMap<>();
    private final HttpServer server;

    private PlayerEndpointServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(SERVICE_PATH, this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PlayerEndpointServer start() throws IOException {
        return new PlayerEndpointServer();
    }

    /** The root URL to give the app's playerendpoint.rootUrl setting. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length());
        String query = exchange.getRequestURI().getQuery();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("addPlayer")) {
            // the client gzips request bodies by default
            InputStream body = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
            JsonObject player = JsonParser.parseReader(
                    new InputStreamReader(body, StandardCharsets.UTF_8)).getAsJsonObject();
            players.put(player.get("deviceUniqueId").getAsString(), player);
            reply(exchange, 200, player);
        } else if (method.equals("GET") && path.startsWith("player/")) {
            JsonObject player = players.get(path.substring("player/".length()));
            reply(exchange, player == null ? 404 : 200, player);
        } else if (method.equals("GET") && path.equals("player")) {
            int limit = Integer.MAX_VALUE;
            if (query != null && query.startsWith("limit=")) {
                limit = Integer.parseInt(query.substring("limit=".length()));
            }
            List<JsonObject> sorted = new ArrayList<>(players.values());
            sorted.sort(Comparator.comparingInt(PlayerEndpointServer::maxLevel).reversed());
            JsonArray items = new JsonArray();
            sorted.stream().limit(limit).forEach(items::add);
            JsonObject list = new JsonObject();
            list.add("items", items);
            reply(exchange, 200, list);
        } else {
            reply(exchange, 404, null);
        }
    }

    private static int maxLevel(JsonObject player) {
        JsonElement level = player.get("maxLevel");
        return level == null ? 0 : level.getAsInt();
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = (body == null ? "{\"error\":{\"code\":" + status + "}}" : body.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
