/*
 * Background job that turns feedback text into a type-4 issue built by the relay and then saves
 * and sends it through the relay's sendIssue.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

class FeedbackSubmitTask implements Runnable {
    final IssueRelay relay;
    final String content;

    FeedbackSubmitTask(IssueRelay relay, String content) {
        this.relay = relay;
        this.content = content;
    }

    @Override
    public void run() {
        // type 4 is used for feedback issues
        Issue issue = relay.buildIssue(4);
        issue.setContent(content);
        relay.sendIssue(issue);
    }
}
