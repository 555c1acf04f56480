/*
 * Blocking HTTP helpers built on HttpURLConnection. get returns the raw response body. post sends
 * a UTF-8 body with a content type and an optional Authorization header, then parses the reply as
 * JSON into a JsonWrapper. Both read through read, which buffers the body and disconnects in a
 * finally block.
 */
package com.bugtags.library.network;

import com.bugtags.library.utils.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与Bugtags服务器的http请求
 */
public class Http {

    public static byte[] get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    public static JsonWrapper post(String url, String contentType, String body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // A null token sends no Authorization header.
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("utf-8"));
        } catch (IOException e) {
            // Disconnects here because read, which normally disconnects, is never reached when the
            // body cannot be sent.
            connection.disconnect();
            throw e;
        }
        try {
            return new JsonWrapper(new JSONObject(new String(read(connection), "utf-8")));
        } catch (JSONException e) {
            // A reply that is not JSON surfaces as an IOException, so callers handle a single
            // exception type.
            throw new IOException(e);
        }
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            // getInputStream throws for error statuses, so error bodies are never returned;
            // disconnect still runs in finally.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
