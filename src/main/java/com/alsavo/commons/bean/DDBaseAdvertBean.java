/*
 * Plain serializable holder for one advertisement: image, link, display seconds, an on/off flag
 * and a start-end window in seconds.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class DDBaseAdvertBean implements Serializable {
    public String image;
    public String link;
    /** 展示秒数 */
    public int duration;
    /** 0为关闭 */
    public int opened;
    /** 起止时间(秒) */
    public long startTime;
    public long endTime;
}
