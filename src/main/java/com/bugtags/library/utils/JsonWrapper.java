/*
 * Wraps a JSONObject so that reads never throw. A missing key gives an empty string, 0, or an
 * empty wrapper, so chains such as getObject("a").getString("b") are safe on any input.
 */
package com.bugtags.library.utils;

import org.json.JSONObject;

/**
 * 取值不抛异常的json
 */
public class JsonWrapper {
    private final JSONObject json;

    public JsonWrapper(JSONObject json) {
        // A null argument becomes an empty object, so the wrapped json is never null.
        this.json = json == null ? new JSONObject() : json;
    }

    public JsonWrapper getObject(String key) {
        return new JsonWrapper(json.optJSONObject(key));
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public int size() {
        return json.length();
    }
}
