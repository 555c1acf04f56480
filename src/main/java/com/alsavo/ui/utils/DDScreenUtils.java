/*
 * Screen-size helpers read once from the system display metrics. to320 scales a size from a
 * 320-wide design to this screen's width; toDip converts dp to pixels.
 */
package com.alsavo.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DDScreenUtils {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static float DENSITY = METRICS.density;

    public static int WIDTH = METRICS.widthPixels;

    /**
     * 320宽的设计尺寸换算成屏幕像素
     */
    public static int to320(int px) {
        // The multiplication is done in int, then divided as float and truncated. For example, 16
        // on a 1080-wide screen gives 54.
        return (int) (px * WIDTH / 320f);
    }

    public static int toDip(int dip) {
        // Adding 0.5 rounds to the nearest pixel: 13 dp at density 1.5 is 19.5, plus 0.5, giving
        // 20.
        return (int) (dip * DENSITY + 0.5f);
    }
}
