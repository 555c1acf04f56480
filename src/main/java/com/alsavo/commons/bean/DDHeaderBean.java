/*
 * Serializable style for a list header: four margins plus an optional background colour that is
 * turned into a drawable on demand.
 */
package com.alsavo.commons.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.config.DDColor;

import java.io.Serializable;

/**
 * 列表头部样式
 */
public class DDHeaderBean implements Serializable {
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public DDColor backgroundColor;

    /**
     * Returns null when no colour is configured, so callers must handle a missing background.
     */
    public Drawable getBackgroundColor(Context context) {
        return backgroundColor == null ? null : backgroundColor.getDrawable(context);
    }
}
