/*
 * Debug logging helper that writes under one fixed tag, and only when the build is a debug build.
 */
package com.alsavo.log;

import android.util.Log;

import com.zenbefen.app61yr5vuoxn.BuildConfig;

public class MLog {

    private static final String TAG = "MLog";

    public static void log(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
