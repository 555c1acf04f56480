/*
 * Configuration of a component embedded in a mixed list: its name, the title that DDCmpBase shows,
 * and the entries it displays.
 */
package com.alsavo.commons.config;

import com.alsavo.commons.bean.DDListItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 组件配置
 */
public class DDComponentCfg implements Serializable {
    public String itemName;
    public String title;
    public List<DDListItemBean> items;
}
