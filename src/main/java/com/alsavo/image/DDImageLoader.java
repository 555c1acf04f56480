/*
 * Static entry points that forward image requests to the Universal Image Loader singleton and
 * initialise it on first use.
 */
package com.alsavo.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载，交给 Universal Image Loader
 */
public class DDImageLoader {

    private static final DDImageConfig DEFAULT_CONFIG = new DDImageConfig();

    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadingListener listener) {
        // Uses the shared default options.
        loadImage(context, url, imageView, DEFAULT_CONFIG, listener);
    }

    public static void loadImage(Context context, String url, ImageView imageView, DDImageConfig config,
                                 ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialises lazily with the default configuration on the application context, so no
        // activity is held; later calls skip this step.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The listener receives load events, for example DDFirstFadeInDisplay to fade in first
        // loads.
        loader.displayImage(url, imageView, config.options, listener);
    }
}
