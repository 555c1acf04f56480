/*
 * Serializable description of one module: id, title, fragment class, list style, component config,
 * theme colour and bottom padding. It travels in fragment arguments and intent extras.
 */
package com.alsavo.commons.config;

import com.alsavo.commons.v2.config.DDComponentConfig;

import java.io.Serializable;

/**
 * 模块配置
 */
public class DDModule implements Serializable {
    public String id;
    public String title;
    /** 显示模块的 Fragment 类名 */
    public String fragment;
    public DDListConfig listConfig;
    public DDComponentConfig component;
    public DDColor themeColor;
    public int uiPaddingBottom;
}
