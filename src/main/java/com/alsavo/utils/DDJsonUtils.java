/*
 * Thin JSON helpers built on one shared Gson instance and on org.json.
 */
package com.alsavo.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DDJsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * json转成对象，字段名即json的键
     */
    public static <T> T parseBean(String json, Class<T> clz) {
        // Gson is thread-safe, so the single static instance serves all callers.
        return GSON.fromJson(json, clz);
    }

    /**
     * 取json中某个键的值，没有时返回空串
     */
    public static String parseJsonBykey(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked; a missing key is not an error and gives the
            // empty string.
            throw new IllegalArgumentException(e);
        }
    }
}
