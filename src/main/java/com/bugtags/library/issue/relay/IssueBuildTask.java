/*
 * Background job that builds an issue of the given type through the relay and hands it to the
 * callback. When the callback is null, the built issue is only logged and then dropped.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.IssueCallback;
import com.bugtags.library.utils.Logger;

class IssueBuildTask implements Runnable {
    final IssueRelay relay;
    final int type;
    final IssueCallback callback;

    IssueBuildTask(IssueRelay relay, int type, IssueCallback callback) {
        this.relay = relay;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Issue issue = relay.buildIssue(type);
        Logger.log(this, "build issue async succeed:" + issue);
        if (callback != null) {
            callback.onIssueBuilt(relay, issue);
        }
    }
}
