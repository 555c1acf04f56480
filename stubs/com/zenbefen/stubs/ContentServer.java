/*
 * Stand-in for the app's content server, which cannot be had here. A small HTTP server on loopback
 * that answers from the JSON file it is started with (stubs/data/content.json) under the base
 * address the app takes as DDConstants.API_HOST:
 *   component/{id}?node=&page=&size=&...  a component's items, filtered by node (and any other
 *                                         parameter, by the field of that name), paged by page/size
 *   content/{id}                          a content's detail
 *   list/{module}?offset=&count=          a module's list: plain items and embedded components in
 *                                         order, from `offset` plain items on, `count` plain items
 *   images/[WxH/]{file}                   an image file from stubs/data/images (the size is ignored)
 * "{host}" in the data stands for the server's base address. An unknown id answers 404 with a msg;
 * while `failure` is set, every answer is a 500 with that msg.
 */
package com.zenbefen.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private final JsonObject data;
    private final File images;
    private final HttpServer server;
    /** when set, every request fails with this message */
    public volatile String failure;

    public ContentServer(File dataDir) throws IOException {
        data = JsonParser.parseString(Files.readString(new File(dataDir, "content.json").toPath())).getAsJsonObject();
        images = new File(dataDir, "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** the base address, ending with "/" */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        if (failure != null) {
            error(exchange, 500, failure);
        } else if (path[0].equals("images")) {
            File file = new File(images, path[path.length - 1]);
            if (file.isFile()) {
                BugtagsServer.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                error(exchange, 404, "图片不存在");
            }
        } else if (path.length == 2 && path[0].equals("component") && data.getAsJsonObject("components").has(path[1])) {
            json(exchange, component(data.getAsJsonObject("components").getAsJsonObject(path[1]), query));
        } else if (path.length == 2 && path[0].equals("list") && data.getAsJsonObject("lists").has(path[1])) {
            json(exchange, list(data.getAsJsonObject("lists").getAsJsonArray(path[1]), query));
        } else if (path.length == 2 && path[0].equals("content") && data.getAsJsonObject("contents").has(path[1])) {
            json(exchange, data.getAsJsonObject("contents").get(path[1]));
        } else {
            error(exchange, 404, "内容不存在: " + exchange.getRequestURI().getPath());
        }
    }

    private static JsonObject component(JsonObject component, Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (JsonElement item : component.getAsJsonArray("data")) {
            boolean match = true;
            for (Map.Entry<String, String> param : query.entrySet()) {
                if (!param.getKey().equals("page") && !param.getKey().equals("size")) {
                    JsonElement field = item.getAsJsonObject().get(param.getKey());
                    match &= field != null && field.getAsString().equals(param.getValue());
                }
            }
            if (match) {
                items.add(item);
            }
        }
        JsonObject answer = component.deepCopy();
        answer.add("data", page(items, query));
        return answer;
    }

    /** components go with the slice of the plain items around them */
    private static JsonObject list(JsonArray entries, Map<String, String> query) {
        int offset = Integer.parseInt(query.get("offset"));
        int end = offset + Integer.parseInt(query.get("count"));
        int plain = 0;
        JsonArray slice = new JsonArray();
        for (JsonElement entry : entries) {
            if (plain >= offset && plain < end) {
                slice.add(entry);
            }
            plain += entry.getAsJsonObject().has("item") ? 1 : 0;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", slice);
        return answer;
    }

    /** the items of one page; all of them without page/size */
    static JsonArray page(JsonArray items, Map<String, String> query) {
        if (!query.containsKey("page")) {
            return items;
        }
        int size = Integer.parseInt(query.get("size"));
        JsonArray page = new JsonArray();
        for (int i = (Integer.parseInt(query.get("page")) - 1) * size; i < items.size() && page.size() < size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private void json(HttpExchange exchange, JsonElement answer) throws IOException {
        String text = answer.toString().replace("{host}", url());
        BugtagsServer.send(exchange, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange exchange, int status, String msg) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        BugtagsServer.send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
