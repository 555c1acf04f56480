/*
 * Writes debug log lines under one tag, each prefixed with the target object's simple class name.
 * The target must not be null.
 */
package com.bugtags.library.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Bugtags";

    public static void log(Object target, String message) {
        Log.d(TAG, target.getClass().getSimpleName() + ": " + message);
    }
}
