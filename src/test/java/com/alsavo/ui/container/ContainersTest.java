/*
 * Robolectric tests that launch the main activity and read the DDContainerListPagerBase fragment
 * in android.R.id.content. That fragment holds one ListViewLayout per tab in itemViews, plus
 * pager_view. The tests cover one tab per node with paging and pull refresh for each list, and a
 * "video" module that lays rows out two per line. They also cover server errors shown as a toast
 * and a cover, and a failed refresh that keeps the old rows. The last check is a preview launched
 * with loaddata false.
 */
package com.alsavo.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.ui.R;
import com.alsavo.ui.component.v2.ItemView1;
import com.alsavo.ui.component.v2.ItemView4;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.tab.DDPagerTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContainersTest extends ContentServerTestBase {

    @SuppressWarnings("unchecked")
    private static DDContainerListPagerBase<ListViewLayout> container(Activity activity) {
        return (DDContainerListPagerBase<ListViewLayout>) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static int rows(DDContainerListPagerBase<ListViewLayout> container, int tab) {
        // Returns -1 while itemViews is still null, so await keeps polling until the tabs exist
        // instead of failing on a null.
        return container.itemViews == null ? -1 : container.itemViews.get(tab).getListView().getMyAdapter().getCount();
    }


    @Test
    public void listContainerShowsATabPerNodeAndPagesEachList() throws Exception {
        // An intent with no module extra gives two tabs, each of which loads 20 rows.
        Activity activity = launch(new Intent());
        DDContainerListPagerBase<ListViewLayout> container = container(activity);
        await(() -> rows(container, 0) == 20 && rows(container, 1) == 20);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.columns_view)).getChildAt(0);
        assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("本地", ((TextView) tabs.getChildAt(1)).getText().toString());

        ListView list = container.itemViews.get(0).getListView();
        // Adapter index 2 is the first data row, after two header entries.
        View row = list.getAdapter().getView(2, null, list);
        assertTrue(row.getTag() instanceof ItemView1);
        assertEquals("要闻 1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // Tab 0 grows from 20 to 25 and tab 1 from 20 to 23; each footer hides only on its own
        // list.
        footer(list).performClick();
        await(() -> rows(container, 0) == 25);
        assertEquals(View.GONE, footer(list).getVisibility());
        // each tab pages on its own
        ListView local = container.itemViews.get(1).getListView();
        footer(local).performClick();
        await(() -> rows(container, 1) == 23);
        assertEquals(View.GONE, footer(local).getVisibility());
        // A refresh goes back to the first 20 rows and shows the footer again.
        pull(list);
        await(() -> rows(container, 0) == 20);
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        // Adapter index 1 is the refresh header, whose text carries the last update time as
        // HH:mm:ss.
        String header = ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(1, null, list)).getText().toString();
        assertTrue(header, header.matches("最后更新 \\d\\d:\\d\\d:\\d\\d"));
        // a strip with no listener of its own follows the pager too
        DDPagerTabStrip strip = new DDPagerTabStrip(activity, null);
        // Tapping the strip's second tab, child 1 of its first child, moves the pager to page 1.
        strip.setViewPager(container.pager_view);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, container.pager_view.getCurrentItem());
    }

    @Test
    public void waterfallLaysRowsOutInColumns() throws Exception {
        DDContainerListPagerBase<ListViewLayout> container = container(launch(module("video")));
        await(() -> rows(container, 0) == 20);
        assertEquals(1, container.itemViews.size());
        ListView list = container.itemViews.get(0).getListView();
        // 20 items in two columns make 10 lines. Add two entries before them, the footer at count
        // − 2 and one entry after it, and the adapter holds 14 entries.
        assertEquals(14, list.getAdapter().getCount());
        ViewGroup line = (ViewGroup) list.getAdapter().getView(2, null, list);
        // Each line is a group of two cells, and each cell's tag is its ItemView4.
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
        // After the tap the "topics" module loads 2 rows in tab 0 and 1 row in tab 1.
        await(() -> rows(container, 0) == 2 && rows(container, 1) == 1);
        assertEquals(View.GONE, cover.getVisibility());

        // The refresh fails. After a second of main-looper time the list is visible again and
        // still holds its 2 rows.
        server.failure = "断网";
        pull(container.itemViews.get(0).getListView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> container.itemViews.get(0).getListView().getVisibility() == View.VISIBLE);
        assertEquals(2, rows(container, 0));

        Activity preview = launch(module("news").putExtra("loaddata", false));
        // With loaddata false, the fragment's first child shows text starting with "主界面预览".
        assertTrue(((TextView) ((ViewGroup) container(preview).getView()).getChildAt(0)).getText().toString()
                .startsWith("主界面预览"));
    }
}
