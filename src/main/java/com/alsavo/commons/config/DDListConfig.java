/*
 * Serializable list style for a module: row margins and paddings, title text and cover image
 * settings, the column strip, the header and the background colour.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.bean.DDHeaderBean;

import java.io.Serializable;

/**
 * 列表样式配置
 */
public class DDListConfig implements Serializable {
    /**
     * Boxed so that an absent value stays null; DDComponentBean.getComponentStyle turns a null
     * style into 0.
     */
    public Integer style;
    public TextStyle title;
    public IndexPic indexPic;
    public int itemMarginLeft;
    public int itemMarginRight;
    public int itemPaddingLeft;
    public int itemPaddingRight;
    public int itemPaddingTop;
    public int itemPaddingBottom;
    public Integer eachLineCount;
    public int listPaddingTop;
    public DDColumn column;
    public DDHeaderBean header;
    public DDColor backgroundColor;

    /**
     * Null when no background colour is configured; otherwise a fresh drawable on each call.
     */
    public Drawable getBackgroundColor(Context context) {
        return backgroundColor == null ? null : backgroundColor.getDrawable(context);
    }

    /**
     * 文字样式，字号为320宽的设计尺寸
     */
    public static class TextStyle implements Serializable {
        public int size;
        public DDColor color;
    }

    /**
     * 索引图配置
     */
    public static class IndexPic implements Serializable {
        /**
         * Cover image sizing: together with whScale these describe the image, and its visibility
         * has separate current and default flags.
         */
        public int width;
        public int height;
        public float whScale;
        public boolean isVisiable;
        public boolean defaultIsVisiable;
    }
}
