/*
 * A Runnable that uploads one issue through IssueSender and logs any failure under the relay's
 * class name. Because send calls issue.delete() only after success, a failed issue is still there
 * for SyncManager.sync.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.Logger;

/**
 * 直接上传问题，失败时保存的文件留给下次同步
 */
class IssuePostTask implements Runnable {
    final IssueRelay relay;
    final Issue issue;

    IssuePostTask(IssueRelay relay, Issue issue) {
        this.relay = relay;
        this.issue = issue;
    }

    @Override
    public void run() {
        try {
            IssueSender.getInstance().send(issue);
        } catch (Exception e) {
            Logger.log(relay, "post issue failed: " + e);
        }
    }
}
