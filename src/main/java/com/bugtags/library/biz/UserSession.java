/*
 * Holds the logged-in user as a process-wide singleton and builds each new IssueEnvironment from
 * that user's "name" field.
 */
package com.bugtags.library.biz;

import com.bugtags.library.issue.IssueEnvironment;
import com.bugtags.library.utils.JsonWrapper;

/**
 * 登录的用户
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    /**
     * Starts as a wrapper around an empty JSON object, so getEnvironment works before any login
     * and gets optString's default for the missing name.
     */
    private JsonWrapper user = new JsonWrapper(null);

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void setUser(JsonWrapper user) {
        this.user = user;
    }

    public IssueEnvironment getEnvironment() {
        return new IssueEnvironment(user.getString("name"));
    }
}
