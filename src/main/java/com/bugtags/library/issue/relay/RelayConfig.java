/*
 * Builds the JSON objects that describe the app package and the device. Failures are printed and
 * not thrown, so callers always get a JSONObject back, which may be empty or partly filled.
 */
package com.bugtags.library.issue.relay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bugtags.library.biz.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题中的应用和设备信息
 */
class RelayConfig {

    static JSONObject getAppInfo() {
        Context context = AppConfig.getContext();
        JSONObject info = new JSONObject();
        try {
            // The package lookup runs before any put, so if the package isn't found the returned
            // object is empty.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package", context.getPackageName());
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    static JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            // The SDK level is stored as a number, and the release is stored as the version
            // string.
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
