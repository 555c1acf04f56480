/*
 * Carries a single public address string, with no behavior or validation.
 */
package com.alsavo.commons.v2.bean;

/**
 * 地址类型扩展字段
 */
public class DDAddress {
    public String address;
}
