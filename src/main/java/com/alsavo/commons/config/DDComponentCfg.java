package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 组件配置
 */
public class DDComponentCfg implements Serializable {
    public String itemName;
}
