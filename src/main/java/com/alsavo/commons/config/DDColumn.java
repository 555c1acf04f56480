/*
 * Serializable style of the column tab strip: visibility, indicator type and colour, background,
 * height, spacing and text style.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 栏目条样式，尺寸为320宽的设计尺寸
 */
public class DDColumn implements Serializable {
    public boolean isVisiable;
    /** 0 无指示条，1 下划线，2 背景块 */
    public int cursorType;
    public DDColor bg;
    public int height;
    public DDColor cursorColor;
    /** 标签是否平分宽度 */
    public boolean isSplit;
    public int space;
    public int textSize;
    public DDColor textColor;

    public int getTextColor() {
        // Requires textColor to be set; a null value ends in a NullPointerException here.
        return textColor.getColor();
    }
}
