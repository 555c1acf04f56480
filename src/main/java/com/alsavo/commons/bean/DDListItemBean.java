/*
 * Serializable data of one list entry: id, title, cover image, optional extra images, a row style
 * number and an external link.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表中的一条内容
 */
public class DDListItemBean implements Serializable {
    public String id;
    public String title;
    public DDImage indexPic;
    /** 多图 */
    public List<DDImage> childsData;
    /** 行样式 1..7 */
    public Integer styleType;
    public String outlink;
}
