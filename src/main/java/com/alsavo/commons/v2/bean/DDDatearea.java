/*
 * Start and end text of a date range, printed as "start - end".
 */
package com.alsavo.commons.v2.bean;

/**
 * 时间区间类型扩展字段
 */
public class DDDatearea {
    public String start;
    public String end;

    @Override
    public String toString() {
        return start + " - " + end;
    }
}
