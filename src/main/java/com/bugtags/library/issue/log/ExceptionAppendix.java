/*
 * Groups the Provider interface, implemented by anything that supplies a file path to attach.
 */
package com.bugtags.library.issue.log;

/**
 * 崩溃时附带的文件
 */
public class ExceptionAppendix {

    public interface Provider {
        String getFilePath();
    }
}
