/*
 * Each test gets a new ContentServer built from files under stubs/data, and DDConstants.API_HOST
 * points at it for that test. tearDown stops the server after every test. The helpers launch
 * DDMainActivity, with or without a module, poll for async results on the main looper, and drive
 * the footer and pull refresh.
 */
package com.alsavo.ui.container;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.context.DDMainActivity;
import com.zenbefen.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Tests that run the app against the stand-in content server, and how a user drives it. */
public abstract class ContentServerTestBase {
    protected ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(new File("stubs/data"));
        // API_HOST is static, so it must be set before launch for the activity's requests to reach
        // this server.
        DDConstants.API_HOST = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times. Each round moves the main looper 100 ms ahead and sleeps 20 ms so
     * background threads can run, which is about 10 s of looper time and 2 s of real time. The
     * final assert fails if the condition never became true.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Activity launch(Intent intent) {
        // setup() moves the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(DDMainActivity.class, intent).setup().get();
    }

    public static Intent module(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), DDMainActivity.class)
                .putExtra("module", DDConfig.getModule(id));
    }


    public static View footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // In the header-wrapped adapter the footer sits second to last, at count − 2.
        return adapter.getView(adapter.getCount() - 2, null, list);
    }

    public static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // A press at y = 10 and a release at y = 600 300 ms later, with no move events, form a 590
        // px downward drag that triggers refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
