/*
 * Resolves colors from configuration: a module's theme color, falling back to the app menu's main
 * color, and a navbar drawable built from that main color.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;

public class DDThemeColorUtils {

    /**
     * 模块的主题色，未设置时用应用主色
     */
    public static int getThemeColor(DDModule module) {
        // A null module and a module without themeColor both fall back, so callers may pass null.
        return module != null && module.themeColor != null ? module.themeColor.getColor() : DDConfig.menu.mainColor.getColor();
    }

    /**
     * 导航栏背景
     */
    public static Drawable getNavbarBg(Context context) {
        return DDConfig.menu.mainColor.getDrawable(context);
    }
}
