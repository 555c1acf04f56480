/*
 * Robolectric tests for the video player module. The first test opens the source chooser through
 * DDPopWindow over a live activity and checks the rows, the tap callback, and that the chooser
 * closes on the back key or on a touch. The second test starts a local origin HTTP server and
 * reads one URL twice through the proxy from HttpProxyFactory. It then checks that the origin was
 * hit once, that one file landed in the cache directory, and that an origin error reaches the
 * player as 502.
 */
package com.alsavo.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.videoplayer.cache.HttpProxyCacheServer;
import com.alsavo.videoplayer.cache.HttpProxyFactory;
import com.alsavo.videoplayer.model.VideoBean;
import com.alsavo.videoplayer.popwindow.DDPopWindow;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void sourceChooserListsSourcesAndReportsTaps() {
        // setup() runs the activity through create, start and resume, so its window and decor view
        // exist to anchor the popup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<VideoBean> sources = new ArrayList<>(Arrays.asList(
                new VideoBean("标清", "http://v/sd.m3u8"), new VideoBean("高清", "http://v/hd.m3u8")));
        // A one-element array lets the lambda record the tapped position, because captured locals
        // must be effectively final.
        final int[] clicked = {-1};
        // The last argument marks the current source: with 1, the color checks below expect the
        // second row to be the highlighted one.
        PopupWindow popup = DDPopWindow.showPopuptWindow(activity, activity.getWindow().getDecorView(), sources,
                (window, position, adapter) -> clicked[0] = position, 1);
        // Idling the main looper lets the popup lay out, so the ListView has child rows for
        // getChildAt to return.
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        ListView list = content.findViewById(R.id.source_listview);
        // The count label shows the number of sources, here "2" for two beans.
        assertEquals("2", ((TextView) content.findViewById(R.id.source_count)).getText().toString());
        // the laid-out rows: the current source in orange, the others white
        TextView first = (TextView) list.getChildAt(0);
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("标清", first.getText().toString());
        assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
        assertEquals(0xFFFF9900, second.getCurrentTextColor());

        // Arguments are the row view, its position and its id; position 1 must reach the listener
        // unchanged.
        list.performItemClick(second, 1, 1);
        assertEquals(1, clicked[0]);
        // Picking a source does not close the chooser by itself.
        assertTrue(popup.isShowing());
        // A back key press delivered to the content view dismisses the popup.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());

        // A second chooser with no-op listener and current index 0 checks dismissal by touch.
        popup = DDPopWindow.showPopuptWindow(activity, activity.getWindow().getDecorView(), sources,
                (window, position, adapter) -> { }, 0);
        // The arguments are downTime, eventTime, action, x, y and metaState: a touch-down at (1,1)
        // with no modifiers.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void proxyCachesWhatTheOriginServes() throws Exception {
        final byte[] video = "0123456789 video bytes".getBytes();
        // Counts requests at the origin, so the test can prove the second read came from the
        // cache.
        final AtomicInteger originRequests = new AtomicInteger();
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/", exchange -> {
            originRequests.incrementAndGet();
            // Only /movie.mp4 succeeds; any other path gets a 500 whose length -1 means no body.
            boolean ok = exchange.getRequestURI().getPath().equals("/movie.mp4");
            exchange.sendResponseHeaders(ok ? 200 : 500, ok ? video.length : -1);
            exchange.getResponseBody().write(ok ? video : new byte[0]);
            exchange.close();
        });
        origin.start();
        try {
            HttpProxyCacheServer proxy = HttpProxyFactory.getHttpProxy(RuntimeEnvironment.getApplication());
            // The factory hands back the same proxy for the same application.
            assertSame(proxy, HttpProxyFactory.getHttpProxy(RuntimeEnvironment.getApplication()));
            String base = "http://127.0.0.1:" + origin.getAddress().getPort();
            String proxyUrl = proxy.getProxyUrl(base + "/movie.mp4");
            // The assertion message prints the URL if the proxy address is not on loopback.
            assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));

            assertArrayEquals(video, get(proxyUrl));
            assertArrayEquals(video, get(proxyUrl));
            // Two full reads and a single origin request: the second read was served from the
            // cache.
            assertEquals(1, originRequests.get());
            // Caching one URL leaves exactly one entry in cacheDir/video-cache.
            assertEquals(1, RuntimeEnvironment.getApplication().getCacheDir().toPath()
                    .resolve("video-cache").toFile().list().length);

            HttpURLConnection broken = (HttpURLConnection) new URL(proxy.getProxyUrl(base + "/gone.mp4")).openConnection();
            // The origin's 500 for an unknown file surfaces from the proxy as 502.
            assertEquals(502, broken.getResponseCode());
        } finally {
            // stop(0) closes at once without waiting for open exchanges, even when an assertion
            // failed.
            origin.stop(0);
        }
    }

    /**
     * Asserts status 200 and returns the whole body; try-with-resources closes the stream.
     */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
