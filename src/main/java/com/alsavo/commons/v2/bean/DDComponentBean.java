/*
 * Component data parsed from JSON: an optional config holding the UI name and list style, plus the
 * list of content entries. getComponentStyle extracts the style number without failing on missing
 * parts.
 */
package com.alsavo.commons.v2.bean;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组件数据：组件配置及其内容
 */
public class DDComponentBean implements Serializable {

    public Config config;

    /** 组件的内容 */
    public List<DDContentBean> data = new ArrayList<>();

    /** 一行显示的内容 */
    public DDContentBean content;

    public static class Config implements Serializable {
        public String component_ui;
        public DDListConfig style;
    }

    /**
     * The no-argument form keeps data as an empty list, so getCount returns 0.
     */
    public DDComponentBean() {
    }

    public DDComponentBean(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            // Only the config object is mapped to a bean; data is parsed separately by
            // DDContentBean.parse, which replaces the initial empty list.
            this.config = DDJsonUtils.parseBean(config.toString(), Config.class);
        }
        data = DDContentBean.parse(json.optJSONArray("data"));
    }

    /**
     * 组件的样式序号，未设置时为0
     */
    public int getComponentStyle() {
        // Walks config, then its style, then the boxed number; any missing link returns 0.
        return config == null || config.style == null || config.style.style == null ? 0 : config.style.style;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DDContentBean> getNodeList() {
        return data;
    }
}
