/*
 * Captures the app's memory use and thread count at the moment collect() is called and stores them
 * in a JSONObject that toJson exposes.
 */
package com.bugtags.library.issue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题发生时应用的内存和线程统计
 */
public class IssueStats {
    private final JSONObject data = new JSONObject();

    public void collect() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Used memory is heap allocated minus heap free, in bytes. For example, 64 MB total
            // and 16 MB free gives 48 MB.
            data.put("memory_used", runtime.totalMemory() - runtime.freeMemory());
            data.put("memory_max", runtime.maxMemory());
            data.put("threads", Thread.activeCount());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    JSONObject toJson() {
        return data;
    }
}
