/*
 * Collects the state the app was in when an issue happened into one JSONObject. The constructor
 * records the user, and collect() adds screen orientation, locale, timezone and the current time
 * in milliseconds. Calling collect() again overwrites those four keys with fresh values.
 */
package com.bugtags.library.issue;

import android.content.res.Configuration;

import com.bugtags.library.biz.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 问题发生时的环境
 */
public class IssueEnvironment {
    private final JSONObject data = new JSONObject();

    public IssueEnvironment(String user) {
        try {
            data.put("user", user);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void collect() {
        Configuration configuration = AppConfig.getContext().getResources().getConfiguration();
        try {
            // Every orientation other than landscape, including undefined, is recorded as
            // "portrait".
            data.put("orientation", configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
            data.put("locale", Locale.getDefault().toString());
            data.put("timezone", TimeZone.getDefault().getID());
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns the live object, so later collect() calls change JSON that was already handed out.
     */
    JSONObject toJson() {
        return data;
    }
}
