/*
 * Image-load listener that fades a view in only the first time a given URI finishes loading. A
 * single shared instance is handed out.
 */
package com.alsavo.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入
 */
public class DDFirstFadeInDisplay extends SimpleImageLoadingListener {

    /**
     * Shared so that the set of seen URIs covers every caller.
     */
    private static final ImageLoadingListener DEFAULT = new DDFirstFadeInDisplay();

    /**
     * The synchronized wrapper keeps concurrent add calls consistent; the set grows for the life
     * of the instance.
     */
    private final Set<String> mDisplayed = Collections.synchronizedSet(new HashSet<String>());

    public static ImageLoadingListener getDefaultListener() {
        return DEFAULT;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Set.add returns false for a URI already present, so repeated loads, such as after list
        // recycling, appear without animation; a failed load with a null bitmap adds nothing.
        if (loadedImage != null && mDisplayed.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
