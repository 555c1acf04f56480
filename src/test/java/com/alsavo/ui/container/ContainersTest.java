package com.alsavo.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.R;
import com.alsavo.ui.component.v2.ItemView1;
import com.alsavo.ui.component.v2.ItemView4;
import com.alsavo.ui.context.DDMainActivity;
import com.alsavo.ui.listview.ListViewLayout;
import com.zenbefen.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(new File("stubs/data"));
        DDConstants.API_HOST = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Activity launch(Intent intent) {
        return Robolectric.buildActivity(DDMainActivity.class, intent).setup().get();
    }

    public static Intent module(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), DDMainActivity.class)
                .putExtra("module", DDConfig.getModule(id));
    }

    @SuppressWarnings("unchecked")
    private static DDContainerListPagerBase<ListViewLayout> container(Activity activity) {
        return (DDContainerListPagerBase<ListViewLayout>) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static int rows(DDContainerListPagerBase<ListViewLayout> container, int tab) {
        return container.itemViews == null ? -1 : container.itemViews.get(tab).getListView().getMyAdapter().getCount();
    }

    public static View footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    public static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void listContainerShowsATabPerNodeAndPagesEachList() throws Exception {
        Activity activity = launch(new Intent());
        DDContainerListPagerBase<ListViewLayout> container = container(activity);
        await(() -> rows(container, 0) == 20 && rows(container, 1) == 3);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.columns_view)).getChildAt(0);
        assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("本地", ((TextView) tabs.getChildAt(1)).getText().toString());

        ListView list = container.itemViews.get(0).getListView();
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(row.getTag() instanceof ItemView1);
        assertEquals("要闻 1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, footer(container.itemViews.get(1).getListView()).getVisibility());

        footer(list).performClick();
        await(() -> rows(container, 0) == 25);
        assertEquals(View.GONE, footer(list).getVisibility());
        pull(list);
        await(() -> rows(container, 0) == 20);
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        String header = ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getText().toString();
        assertTrue(header, header.matches("最后更新 \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void waterfallLaysRowsOutInColumns() throws Exception {
        DDContainerListPagerBase<ListViewLayout> container = container(launch(module("video")));
        await(() -> rows(container, 0) == 20);
        assertEquals(1, container.itemViews.size());
        ListView list = container.itemViews.get(0).getListView();
        assertEquals(12, list.getAdapter().getCount());
        ViewGroup line = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals(2, line.getChildCount());
        assertTrue(line.getChildAt(1).getTag() instanceof ItemView4);
        footer(list).performClick();
        await(() -> rows(container, 0) == 22);
        assertEquals(View.GONE, footer(list).getVisibility());
    }

    @Test
    public void errorsShowTheServersMessageAndLoadAgainOnTap() throws Exception {
        server.failure = "服务器维护中";
        Activity activity = launch(module("topics"));
        await(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup cover = activity.findViewById(R.id.coverlayer_layout);
        assertEquals(View.VISIBLE, cover.getVisibility());

        server.failure = null;
        cover.getChildAt(2).performClick();
        DDContainerListPagerBase<ListViewLayout> container = container(activity);
        await(() -> rows(container, 0) == 2 && rows(container, 1) == 1);
        assertEquals(View.GONE, cover.getVisibility());

        server.failure = "断网";
        pull(container.itemViews.get(0).getListView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> container.itemViews.get(0).getListView().getVisibility() == View.VISIBLE);
        assertEquals(2, rows(container, 0));

        Activity preview = launch(module("news").putExtra("loaddata", false));
        assertTrue(((TextView) ((ViewGroup) container(preview).getView()).getChildAt(0)).getText().toString()
                .startsWith("主界面预览"));
    }
}
