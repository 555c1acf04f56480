/*
 * Singleton that puts issues together and routes them for delivery. buildIssue fills a new Issue
 * with app info, its type, user data, freshly collected environment and stats, and device info;
 * callers add content, logs or attachments afterwards. sendIssue saves the issue, passes it to
 * IssueSender, and deletes it if either step throws. handleUncaughtException and reportException
 * do this on the calling thread. The other public methods queue tasks on AsyncExecutor, and those
 * tasks call back into the package-private build and send methods.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.UserSession;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueAttachment;
import com.bugtags.library.issue.IssueEnvironment;
import com.bugtags.library.issue.IssueStats;
import com.bugtags.library.issue.log.ExceptionAppendix;
import com.bugtags.library.issue.log.ExceptionLog;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.IssueCallback;
import com.bugtags.library.utils.Logger;

import java.io.File;

public class IssueRelay {
    /**
     * With the holder idiom, the instance is created only when getInstance is first called, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final IssueRelay INSTANCE = new IssueRelay();
    }

    public static IssueRelay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ExceptionAppendix.Provider appendixProvider;

    Issue buildIssue(int issueType) {
        Issue issue = new Issue();
        issue.setAppInfo(RelayConfig.getAppInfo());
        issue.setType(issueType);
        issue.setUserData(AppConfig.getUserData());

        IssueEnvironment environment = UserSession.getInstance().getEnvironment();
        // Collecting right before attaching makes the environment values reflect the moment the
        // issue is built.
        environment.collect();
        issue.setEnvironment(environment);

        IssueStats stats = new IssueStats();
        stats.collect();
        issue.setStats(stats);
        
        issue.setDeviceInfo(RelayConfig.getDeviceInfo());

        return issue;
    }

    final void sendIssue(Issue issue) {
        try {
            // If saving or sending throws, the saved copy is deleted and the exception is only
            // printed, so callers never see the failure.
            issue.save();
            IssueSender.getInstance().send(issue);
        } catch (Exception e) {
            issue.delete();
            e.printStackTrace();
        }
    }

    public void buildIssueAsync(int issueType, IssueCallback callback) {
        AsyncExecutor.execute(new IssueBuildTask(this, issueType, callback));
    }

    public void sendIssueAsync(Issue issue) {
        AsyncExecutor.execute(new IssueSendTask(this, issue));
    }

    public void setAppendixProvider(ExceptionAppendix.Provider provider) {
        this.appendixProvider = provider;
    }

    public void submitFeedback(String feedback) {
        // Null feedback is rejected with a log message, but an empty string is still submitted.
        if (feedback == null) {
            Logger.log(this, "Feedback content should not be null!");
            return;
        }

        AsyncExecutor.execute(new FeedbackSubmitTask(this, feedback));
    }

    public void handleUncaughtException(Thread thread, Throwable throwable) {
        try {
            // type 3 is used for exception issues
            Issue issue = buildIssue(3);
            boolean needUpload = false;

            Logger.log(this, "mExceptionAppendixHandler:" + appendixProvider);
            // An attachment is added only when crash appendices are enabled, a provider is set,
            // and its path is non-null and points to an existing file.
            if (AppConfig.isCrashAppendixEnabled() && appendixProvider != null) {
                String filePath = appendixProvider.getFilePath();
                Logger.log(this, "filePath:" + filePath);
                if (filePath != null && new File(filePath).exists()) {
                    IssueAttachment attachment = new IssueAttachment();
                    attachment.setFilePath(filePath);
                    issue.addAttachment(attachment);
                    needUpload = true;
                }
            }
            ExceptionLog log = new ExceptionLog(throwable);
            issue.getLogs().add(log);
            // With an attachment, the issue is only saved here and not sent. Without one, it is
            // saved and sent right away through sendIssue.
            if (needUpload) {
                issue.save();
            } else {
                sendIssue(issue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportException(Throwable throwable) {
        try {
            // This follows the same path as an uncaught exception, but never adds an attachment
            // and always sends at once.
            Issue issue = buildIssue(3);
            ExceptionLog log = new ExceptionLog(throwable);
            issue.getLogs().add(log);
            sendIssue(issue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postIssue(Issue issue) {
        AsyncExecutor.execute(new IssuePostTask(this, issue));
    }
}
