/*
 * Robolectric tests of the Bugtags SDK against a loopback BugtagsServer. setUp starts the server
 * for each test with the single account alice/secret and points AppConfig at it; tearDown stops
 * it. The tests cover the login screen of BugtagsActivity, building and sending issues through
 * IssueRelay, chaining of uncaught-exception handlers, and the issue store directory. The SDK
 * answers on background threads and posts results to the main looper. For that reason most checks
 * go through await, which keeps idling that looper until a condition holds.
 */
package com.bugtags.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.SyncManager;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.IssueRelay;
import com.google.gson.JsonObject;
import com.zenbefen.stubs.BugtagsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BugtagsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, so its request log, issue list and failure counts start empty.
     */
    private BugtagsServer server;
    /**
     * Set by tests that open BugtagsActivity; login reads its fields from it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BugtagsServer(Collections.singletonMap("alice", "secret"));
        // With false as the last argument, issues go out at once. The last test shows that true
        // keeps a crash on disk until SyncManager.sync.
        AppConfig.init(app, server.url(), false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds). Each round idles the main looper so
     * posted toasts and view changes run. If the condition still fails, assertTrue reports it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Fills the three login fields and taps the finish button; callers wait for the outcome
     * themselves.
     */
    private void login(String user, String password, String captcha) {
        ((EditText) activity.findViewById(R.id.usernameText)).setText(user);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        ((EditText) activity.findViewById(R.id.captchaText)).setText(captcha);
        activity.findViewById(R.id.finishButton).performClick();
    }

    private void expectToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first uploaded issue with the given type, or null if none has arrived.
     */
    private JsonObject ofType(int type) {
        return server.issues.stream().filter(i -> i.get("type").getAsInt() == type).findFirst().orElse(null);
    }

    @Test
    public void loginChecksFieldsAsksForCaptchaThenSignsIn() throws Exception {
        // An issue stored before login; the test later expects it uploaded with the new access
        // token.
        Issue saved = new Issue();
        saved.setContent("saved before login");
        saved.save();
        activity = Robolectric.buildActivity(BugtagsActivity.class).setup().get();
        login("", "secret", "");
        expectToast(app.getString(R.string.btg_login_username_empty));
        login("alice", "", "");
        expectToast(app.getString(R.string.btg_login_password_empty));
        // Empty user or password is rejected on the device: the server has seen no request.
        assertTrue(server.requests.isEmpty());

        login("alice", "wrong", "");
        expectToast("用户名或密码错误");
        // The third wrong password reaches FAILURES_BEFORE_CAPTCHA (3), so the server answers with
        // the captcha code and the activity reveals the captcha view.
        login("alice", "wrong", "");
        login("alice", "wrong", "");
        View captchaView = activity.findViewById(R.id.captchaView);
        await(() -> captchaView.getVisibility() == View.VISIBLE);
        // The captcha image is asked for at 160x72 with a 36-character token, the length of a UUID
        // string.
        await(() -> server.requests.stream().anyMatch(r -> r.matches("/captcha\\?w=160&h=72&_t=[-0-9a-f]{36}")));
        login("alice", "secret", "");
        // Correct credentials with an empty captcha still give the captcha-needed toast.
        expectToast(app.getString(R.string.btg_login_captcha_needed));

        // BugtagsServer accepts any non-empty captcha sent with a token it has served, so "x7k2"
        // passes.
        login("alice", "secret", "x7k2");
        // An alert dialog is already showing right after the tap, before the success toast.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        expectToast(app.getString(R.string.btg_login_succeed));
        assertTrue(activity.isFinishing());
        await(() -> server.issues.size() == 1);
        JsonObject synced = server.issues.get(0);
        assertEquals("saved before login", synced.get("content").getAsString());
        // The token attached to the upload matches the access token AppConfig kept from the login
        // answer.
        assertEquals(AppConfig.getAccessToken(), synced.get("token").getAsString());

        // Robolectric only records started services, so the test runs the avatar service itself
        // with the recorded intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(server.url() + "/avatar/alice", service.getStringExtra("url"));
        Robolectric.buildService(BugtagsService.class, service).create().startCommand(0, 1);
        // The service writes the downloaded avatar to files/bugtags/avatar.
        await(() -> new File(app.getFilesDir(), "bugtags/avatar").length() > 0);

        IssueRelay.getInstance().submitFeedback("after login");
        await(() -> server.issues.size() == 2);
        // Issues sent after login carry the signed-in name under environment.user.
        assertEquals("alice", server.issues.get(1).getAsJsonObject("environment").get("user").getAsString());
    }

    @Test
    public void unreachableServerFailsLoginAndCancelCloses() throws Exception {
        // With the server stopped, the connection fails, giving the generic failure toast; the
        // activity stays open.
        server.stop();
        activity = Robolectric.buildActivity(BugtagsActivity.class).setup().get();
        login("alice", "secret", "");
        expectToast(app.getString(R.string.btg_login_failed));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relayBuildsAndSendsIssues() throws Exception {
        AtomicReference<Issue> built = new AtomicReference<>();
        IssueRelay relay = IssueRelay.getInstance();
        // The callback receives the relay and the finished issue on completion.
        relay.buildIssueAsync(1, (r, issue) -> built.set(issue));
        await(() -> built.get() != null);
        JSONObject json = built.get().toJson();
        assertEquals(1, json.getInt("type"));
        assertEquals(app.getPackageName(), json.getJSONObject("app").getString("package"));
        assertNotNull(json.getJSONObject("user_data"));
        assertTrue(json.getJSONObject("environment").has("locale"));
        assertTrue(json.getJSONObject("stats").getLong("memory_used") > 0);
        assertTrue(json.getJSONObject("device").has("model"));

        // A null feedback sends nothing: the await below counts three uploads for the three other
        // calls.
        relay.submitFeedback(null);
        relay.submitFeedback("slow start");
        relay.reportException(new IllegalStateException("boom"));
        relay.sendIssueAsync(built.get());
        await(() -> server.issues.size() == 3);
        // Feedback is uploaded as type 4, and reported exceptions as type 3 with the message in
        // their logs.
        assertEquals("slow start", ofType(4).get("content").getAsString());
        assertTrue(ofType(3).get("logs").toString().contains("boom"));
        assertNotNull(ofType(1));
        Issue posted = new Issue();
        posted.setType(2);
        relay.postIssue(posted);
        // A posted issue is uploaded and no file of it stays in the store directory.
        await(() -> server.issues.size() == 4 && Issue.getStoreDir().list().length == 0);
    }

    @Test
    public void appStartsTheSdkAndUncaughtCrashesReachItThenTheEarlierHandler() throws Exception {
        // The default handler is global to the JVM, so the test restores it in finally.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> earlier = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> earlier.set(throwable));
        try {
            // onCreate starts the SDK with its built-in server URL, which the next lines check and
            // then repoint at the test server.
            app.onCreate();
            assertEquals("http://localhost:8091", AppConfig.getServerUrl());
            AppConfig.init(app, server.url(), false);
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker died");
            });
            worker.start();
            // join returns only after the dying thread has run the uncaught handler, so no await
            // is needed before checking the upload.
            worker.join();
            assertTrue(ofType(3).get("logs").toString().contains("worker died"));
            // After reporting, the SDK passes the crash on to the handler installed before it.
            assertEquals("worker died", earlier.get().getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void crashWithAppendixIsSavedUntilSyncOtherwiseSentOrDeleted() throws Exception {
        File appendix = new File(app.getFilesDir(), "screen.png");
        // After upload, the bytes 1, 2, 3 read back as base64 "AQID" under the file's name.
        Files.write(appendix.toPath(), new byte[] {1, 2, 3});
        IssueRelay relay = IssueRelay.getInstance();
        relay.setAppendixProvider(appendix::getPath);
        AppConfig.init(app, server.url(), true);
        relay.handleUncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        // With the last init argument true, the crash is written to the store and nothing is sent.
        assertEquals(1, Issue.getStoreDir().list().length);
        assertTrue(server.issues.isEmpty());
        SyncManager.getInstance().sync();
        await(() -> server.issues.size() == 1);
        assertEquals("AQID", server.issues.get(0).getAsJsonObject("files").get("screen.png").getAsString());
        await(() -> Issue.getStoreDir().list().length == 0);

        AppConfig.init(app, server.url(), false);
        relay.handleUncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        // With false, the crash is sent before handleUncaughtException returns, so the count is
        // checked without await.
        assertEquals(2, server.issues.size());
        server.stop();
        relay.reportException(new RuntimeException("lost"));
        // A report that cannot reach the server is not kept in the store either.
        assertEquals(0, Issue.getStoreDir().list().length);
    }
}
