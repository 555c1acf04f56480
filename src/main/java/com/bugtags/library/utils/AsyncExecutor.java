/*
 * Runs SDK background tasks one at a time, in submission order, on a single shared thread.
 */
package com.bugtags.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    /**
     * Never shut down, so the worker thread lasts as long as the process.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
