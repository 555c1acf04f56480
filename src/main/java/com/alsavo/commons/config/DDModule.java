package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 模块配置
 */
public class DDModule implements Serializable {
    public int uiPaddingBottom;
}
