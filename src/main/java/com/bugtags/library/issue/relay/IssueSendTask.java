/*
 * A Runnable that defers relay.sendIssue for one issue to whatever thread runs it.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

class IssueSendTask implements Runnable {
    final IssueRelay relay;
    final Issue issue;

    IssueSendTask(IssueRelay relay, Issue issue) {
        this.relay = relay;
        this.issue = issue;
    }

    @Override
    public void run() {
        relay.sendIssue(issue);
    }
}
