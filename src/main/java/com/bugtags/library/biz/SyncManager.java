/*
 * Uploads every issue saved on disk on a background thread. Each file in the store directory is
 * loaded and passed to IssueSender.send, which calls issue.delete() only after the server accepts
 * it, so an issue that fails stays in the directory for the next sync() call.
 */
package com.bugtags.library.biz;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.IssueSender;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.Logger;

import java.io.File;

/**
 * 发送保存在本地的问题
 */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File[] files = Issue.getStoreDir().listFiles();
                // listFiles returns null when the directory is missing or unreadable, and then the
                // loop runs zero times.
                for (int i = 0; files != null && i < files.length; i++) {
                    // Each file gets its own try, so one bad or rejected file is logged and the
                    // loop moves on to the next.
                    try {
                        IssueSender.getInstance().send(Issue.load(files[i]));
                    } catch (Exception e) {
                        Logger.log(SyncManager.this, "sync failed: " + e);
                    }
                }
            }
        });
    }
}
