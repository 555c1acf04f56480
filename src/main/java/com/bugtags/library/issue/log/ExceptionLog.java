/*
 * Converts a throwable to its stack trace text once, at construction, and returns that text from
 * toString.
 */
package com.bugtags.library.issue.log;

import android.util.Log;

public class ExceptionLog {
    private final String stackTrace;

    public ExceptionLog(Throwable throwable) {
        stackTrace = Log.getStackTraceString(throwable);
    }

    @Override
    public String toString() {
        return stackTrace;
    }
}
