/*
 * Serializable configuration of a component that may nest a paged list component and a column
 * component, and that turns column fields into request parameters. Parameters are built as a
 * JSONArray of key/value objects and read back per component id. mapping links display slots to
 * content field names, with a default when no link exists.
 */
package com.alsavo.commons.v2.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 组件配置。容器的组件可带分页的组件列表(list)和栏目组件(node)
 */
public class DDComponentConfig implements Serializable {
    public int id;
    public DDComponentConfig list;
    public DDComponentConfig node;
    /** 默认栏目 */
    public ArrayList<Map<String, String>> nodeDefault;
    /** 请求参数名 -> 栏目字段名 */
    public HashMap<String, String> paramters;
    /** 显示项 -> 内容字段名 */
    public HashMap<String, String> mapping;

    public JSONArray getNodeDefault() {
        // A JSONArray built from a collection wraps each map as a JSONObject; without defaults an
        // empty array is returned.
        return nodeDefault == null ? new JSONArray() : new JSONArray(nodeDefault);
    }

    /**
     * 按栏目的字段生成请求参数 [{"key":..,"value":..}]
     */
    public JSONArray getParamters(Map<String, String> maps) {
        // Iteration follows HashMap order, so the parameter order is unspecified. Example:
        // paramters {"nid":"id"} with maps {"id":"5"} gives [{"key":"nid","value":"5"}]; if maps
        // lacks "id", org.json's put with null leaves "value" out.
        JSONArray params = new JSONArray();
        if (paramters != null) {
            for (Map.Entry<String, String> entry : paramters.entrySet()) {
                try {
                    params.put(new JSONObject().put("key", entry.getKey()).put("value", maps.get(entry.getValue())));
                } catch (JSONException e) {
                    // A failing entry is skipped and the remaining entries are still added.
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public String getMapping(String key, String defaultValue) {
        // A missing map and a missing key both fall back to defaultValue.
        String value = mapping == null ? null : mapping.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isComponentList() {
        return list != null;
    }

    public DDComponentConfig getComponentList() {
        return list;
    }

    /**
     * 取出给某个组件的参数；没有写 id 的参数给所有组件
     */
    public Map<String, String> getComponentItemParamter(JSONArray params, int componentId) {
        Map<String, String> map = new HashMap<>();
        // A param with no "id" defaults to componentId and so always matches. For id 3,
        // [{"key":"a","value":"1"},{"id":2,"key":"b","value":"2"}] gives {a=1}. When keys repeat,
        // the later entry wins.
        for (int i = 0; params != null && i < params.length(); i++) {
            JSONObject param = params.optJSONObject(i);
            if (param.optInt("id", componentId) == componentId) {
                map.put(param.optString("key"), param.optString("value"));
            }
        }
        return map;
    }

    public boolean hasNode() {
        return node != null;
    }

    public DDComponentConfig getCmpNodeConfig() {
        return node;
    }
}
