/*
 * Plain holder for one attachment's file path. It starts out null.
 */
package com.bugtags.library.issue;

public class IssueAttachment {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
