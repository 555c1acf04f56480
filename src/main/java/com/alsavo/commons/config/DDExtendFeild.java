/*
 * Plain holder of an extension field's type string and its date-format string, with no behavior of
 * its own.
 */
package com.alsavo.commons.config;

/**
 * 扩展字段配置
 */
public class DDExtendFeild {
    public String type;
    public String dateFormat;
}
