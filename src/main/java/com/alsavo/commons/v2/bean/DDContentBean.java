/*
 * Flattens one JSON object into a string-to-string map, so every field reads back as text, and
 * adds typed accessors for common keys. The constructor copies each top-level key, and parse
 * builds one bean per element of an array. getValue returns an empty string for absent keys, so
 * the accessors never return null. The one exception is getCover, which parses the indexpic text
 * into a DDImage through Gson and returns null when that text is empty.
 */
package com.alsavo.commons.v2.bean;

import android.text.TextUtils;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 一条内容，字段都以字符串保存
 */
public class DDContentBean implements Serializable {

    public String id;

    public HashMap<String, String> maps = new HashMap<>();

    public DDContentBean(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSON null becomes an empty string, and nested objects or arrays are stored as their
            // JSON text, e.g. an attachments object is kept as text and parsed later.
            maps.put(key, json.isNull(key) ? "" : json.opt(key).toString());
        }
        id = getValue("id");
    }

    public static List<DDContentBean> parse(JSONArray array) {
        List<DDContentBean> list = new ArrayList<>();
        // A null array yields an empty list instead of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new DDContentBean(array.optJSONObject(i)));
        }
        return list;
    }

    public String getValue(String key) {
        String value = maps.get(key);
        return value == null ? "" : value;
    }

    public void setValue(String key, String value) {
        maps.put(key, value);
    }

    public String getTitle() {
        return getValue("title");
    }

    public String getAttachments() {
        return getValue("attachments");
    }

    public String getBrief() {
        return getValue("brief");
    }

    public String getSource() {
        return getValue("source");
    }

    public String getCreateTime() {
        return getValue("create_time");
    }

    public boolean isCommentOpen() {
        // Only the exact string 1 counts as open; an absent key or any other value reads as
        // closed.
        return "1".equals(getValue("comment_open"));
    }

    public DDImage getCover() {
        String indexpic = getValue("indexpic");
        return TextUtils.isEmpty(indexpic) ? null : DDJsonUtils.parseBean(indexpic, DDImage.class);
    }
}
