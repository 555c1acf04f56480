/*
 * Wrapper for one mixed-list entry; DDCmpBase reads cmpCfg, and the list fragment counts entries
 * without it as plain content.
 */
package com.alsavo.commons.bean;

import com.alsavo.commons.config.DDComponentCfg;

import java.io.Serializable;

/**
 * 混排列表的一项：一条内容，或一个嵌入的组件(cmpCfg)
 */
public class DDListItemData implements Serializable {
    public DDListItemBean item;
    public DDComponentCfg cmpCfg;
}
