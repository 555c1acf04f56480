/*
 * Callback that receives an Issue once it is built, together with an IssueRelay.
 */
package com.bugtags.library.utils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.IssueRelay;

public interface IssueCallback {
    void onIssueBuilt(IssueRelay relay, Issue issue);
}
