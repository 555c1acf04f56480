/*
 * Picks cache locations from the app Context: the internal cache directory or the external one.
 */
package com.alsavo.utils;

import android.content.Context;

import java.io.File;

public class DDStorageUtils {

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /**
     * @param external 是否放在外部存储的缓存目录
     */
    public static File getCacheFile(Context context, boolean external, String fileName) {
        // Only builds the path under the chosen cache directory; the file itself is not created
        // here.
        return new File(external ? context.getExternalCacheDir() : getCacheDirectory(context), fileName);
    }
}
