/*
 * Static settings for the bug-reporting SDK. init stores the application context, server URL and
 * crash appendix flag, and installs a crash handler chained to the one that was there before.
 * Preferences, token access and getContext need init to have run first. The user data object is
 * one shared, mutable instance.
 */
package com.bugtags.library.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.bugtags.library.issue.relay.IssueRelay;

import org.json.JSONObject;

/**
 * SDK的设置：宿主应用启动时给出上下文、服务器地址和是否附带崩溃附件
 */
public class AppConfig {
    private static Context context;
    private static String serverUrl;
    private static boolean crashAppendixEnabled;
    private static final JSONObject userData = new JSONObject();
    private static Thread.UncaughtExceptionHandler crashHandler;

    public static void init(Context context, String serverUrl, boolean crashAppendixEnabled) {
        // The application context is kept, not the given one, so holding it statically does not
        // keep an activity alive.
        AppConfig.context = context.getApplicationContext();
        AppConfig.serverUrl = serverUrl;
        AppConfig.crashAppendixEnabled = crashAppendixEnabled;
        // 崩溃先交给SDK，再交给原来的处理器；已装上时不再套一层
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A repeat init while this handler is still the default changes nothing. If another
        // handler replaced it, a new one wraps that handler.
        if (crashHandler == null || previous != crashHandler) {
            crashHandler = (thread, throwable) -> {
                IssueRelay.getInstance().handleUncaughtException(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    private static SharedPreferences getPreferences() {
        // The context is null before init, so this fails if init has not run.
        return context.getSharedPreferences("bugtags", Context.MODE_PRIVATE);
    }

    public static void setAccessToken(String token) {
        // commit writes synchronously and blocks the calling thread until the write ends.
        getPreferences().edit().putString("access_token", token).commit();
    }

    public static String getAccessToken() {
        // Returns null when no token has been stored.
        return getPreferences().getString("access_token", null);
    }

    public static JSONObject getUserData() {
        return userData;
    }

    public static boolean isCrashAppendixEnabled() {
        return crashAppendixEnabled;
    }
}
