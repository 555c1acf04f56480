/*
 * Application subclass that keeps a static application context, loads the app config and starts
 * the bug-reporting SDK with the configured host at process start.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.config.DDConfig;
import com.bugtags.library.biz.AppConfig;

public class DDUIApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so later static helpers that use getContext see a value during startup.
        mContext = getApplicationContext();
        DDConfig.load();
        AppConfig.init(this, DDConfig.bugtagsHost, false);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 用应用的上下文加载布局
     */
    public static View getView(int layoutId) {
        // With a null parent, the layout's root layout_ attributes are not applied; the caller
        // sets layout params when adding the view.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
