/*
 * Holds a colour string from configuration and converts it to a colour int or a drawable.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 配置中的颜色，如 "#ff3366"
 */
public class DDColor implements Serializable {
    public String color;

    public int getColor() {
        // Color.parseColor throws IllegalArgumentException for a colour string it does not
        // recognise.
        return Color.parseColor(color);
    }

    public Drawable getDrawable(Context context) {
        // A new ColorDrawable is created on each call from the parsed colour.
        return new ColorDrawable(getColor());
    }
}
