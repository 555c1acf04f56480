/*
 * Downloads an image on a background thread, decodes it and sets it on the ImageView from the main
 * thread. A network IOException is only logged and leaves the view unchanged.
 */
package com.bugtags.library.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.Logger;

import java.io.IOException;

public class ImageLoader {

    public static void load(final ImageView imageView, final String url) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = Http.get(url);
                    // decodeByteArray returns null for data it can't decode, and the view then
                    // gets a null bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Views may only be touched on the UI thread, so the result is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Logger.log(this, "load image failed: " + e);
                }
            }
        });
    }
}
