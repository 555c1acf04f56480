package com.alsavo.commons.v2.bean;

import com.alsavo.commons.config.DDListConfig;

import java.io.Serializable;

/**
 * 组件数据：组件配置及其内容
 */
public class DDComponentBean implements Serializable {

    public Config config;

    /** 一行显示的内容 */
    public DDContentBean content;

    public static class Config implements Serializable {
        public String component_ui;
        public DDListConfig style;
    }
}
