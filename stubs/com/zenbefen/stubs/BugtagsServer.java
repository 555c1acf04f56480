/*
 * Stand-in for the Bugtags server, a sign-in and bug-collection service that cannot be had here.
 * A small HTTP server on loopback: it logs in the accounts it is started with (asking for a
 * captcha after repeated failures), serves avatars and captcha images, and keeps uploaded issues.
 */
package com.zenbefen.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BugtagsServer {
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    private final Map<String, String> accounts;
    private final Map<String, Integer> failures = new HashMap<>();
    private final Set<String> captchaTokens = new HashSet<>();
    /** every request path with its query, in order */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** uploaded issues, each with the token it came with under "token" */
    public final List<JsonObject> issues = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public BugtagsServer(Map<String, String> accounts) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/login")) {
            send(exchange, 200, "application/json", login(form(body)).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/issues")) {
            JsonObject issue = JsonParser.parseString(body).getAsJsonObject();
            issue.addProperty("token", exchange.getRequestHeaders().getFirst("Authorization"));
            issues.add(issue);
            send(exchange, 200, "application/json", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/captcha")) {
            Map<String, String> params = form(query);
            captchaTokens.add(params.get("_t"));
            send(exchange, 200, "image/png", png(Integer.parseInt(params.get("w")), Integer.parseInt(params.get("h")),
                    new Random().nextInt()));
        } else if (path.startsWith("/avatar/") && accounts.containsKey(path.substring(8))) {
            send(exchange, 200, "image/png", png(64, 64, path.hashCode()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(Map<String, String> form) {
        String user = form.getOrDefault("user", "");
        int failed = failures.getOrDefault(user, 0);
        if (failed >= FAILURES_BEFORE_CAPTCHA
                && (form.getOrDefault("captcha", "").isEmpty() || !captchaTokens.contains(form.get("captcha_token")))) {
            return captcha("请输入图片中的验证码");
        }
        if (!form.getOrDefault("password", "").equals(accounts.get(user))) {
            failures.put(user, ++failed);
            if (failed >= FAILURES_BEFORE_CAPTCHA) {
                return captcha("用户名或密码错误");
            }
            return result(100001, "用户名或密码错误", new JsonObject());
        }
        failures.remove(user);
        JsonObject account = new JsonObject();
        account.addProperty("name", user);
        account.addProperty("avatar", url() + "/avatar/" + user);
        JsonObject data = new JsonObject();
        data.add("user", account);
        data.addProperty("access_token", UUID.randomUUID().toString());
        return result(0, "", data);
    }

    private JsonObject captcha(String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url() + "/captcha");
        return result(100006, msg, data);
    }

    private static JsonObject result(int ret, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("ret", ret);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** an image of random-looking stripes, seeded so the same seed draws the same image */
    private static byte[] png(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < width; x++) {
            int rgb = random.nextInt(0xffffff);
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
