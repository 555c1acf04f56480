/*
 * Launches the main activity on the "mixed" module against the content server set up by the base
 * class, then finds the list by walking the window's view tree. The first test checks the holder
 * class of each row, what some rows show, paging through the footer and a pull refresh. The second
 * test makes the server fail, then checks the cover and toast and that a tap loads the list again.
 * Each step waits in await until the adapter count reaches the expected value before it reads any
 * rows.
 */
package com.alsavo.app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemData;
import com.alsavo.ui.R;
import com.alsavo.ui.container.ContentServerTestBase;
import com.alsavo.ui.component.DDCmpDislocate;
import com.alsavo.ui.component.DDCmpEnhanceSlide;
import com.alsavo.ui.component.DDCmpListUI1;
import com.alsavo.ui.component.DDCmpListUI2;
import com.alsavo.ui.component.DDCmpListUI3;
import com.alsavo.ui.component.DDCmpListUI4;
import com.alsavo.ui.component.DDCmpSlide;
import com.alsavo.ui.listview.DDListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ListUI7Test extends ContentServerTestBase {
    /**
     * Depth-first search: returns the view itself if it is a DDListView, otherwise searches each
     * child of a ViewGroup in order and returns the first match; a leaf that does not match yields
     * null.
     */
    private static DDListView list(View view) {
        if (view instanceof DDListView) {
            return (DDListView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group never
        // enters the loop and gets no cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DDListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Adds 2 so that position 0 means the first data row, because the list's adapter puts two
     * entries before the data. It builds a fresh view and returns its tag, which holds the row's
     * holder object.
     */
    private static Object row(ListView list, int position) {
        return list.getAdapter().getView(position + 2, null, list).getTag();
    }

    @Test
    public void mixedListShowsRowsByStyleAndComponentsAndPagesByPlainItems() throws Exception {
        Activity activity = launch(module("mixed"));
        DDListView list = list(activity.getWindow().getDecorView());
        // getMyAdapter counts only data items, so 27 means the whole first page has arrived; only
        // the first 16 of those rows are checked by class below.
        await(() -> list.getMyAdapter().getCount() == 27);
        Class<?>[] expected = {ItemView7_1.class, ItemView7_2.class, DDCmpListUI1.class, DDCmpListUI2.class,
                DDCmpListUI3.class, DDCmpSlide.class, DDCmpListUI4.class, DDCmpDislocate.class, DDCmpEnhanceSlide.class,
                ItemView7_3.class, ItemView7_4.class, ItemView7_5.class, ItemView7_6.class, ItemView7_7.class,
                ItemView7_3.class, ItemView7_3.class};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], row(list, i).getClass());
        }
        // Index 11 in expected is ItemView7_5, the row with three pictures.
        ItemView7_5 pictures = (ItemView7_5) row(list, 11);
        assertEquals("条目 5", ((TextView) pictures.holder.findViewById(R.id.tv_title)).getText().toString());
        String third = ImageLoader.getInstance().getLoadingUriForView((ImageView) pictures.holder.findViewById(R.id.iv_indexpic3));
        assertTrue(third, third.contains("/images/") && third.contains("blue.png"));
        // bound again to an item with no pictures, it keeps none of the last item's
        pictures.setData(0, ((DDListItemData) list.getMyAdapter().getItem(0)).item);
        assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) pictures.holder.findViewById(R.id.iv_indexpic3)));
        // Row 2 is DDCmpListUI1; its cmp_items group holds one child per inner item, so two
        // children means two items, and the second child's title is checked.
        ViewGroup block = (ViewGroup) ((DDCmpListUI1) row(list, 2)).holder.findViewById(R.id.cmp_items);
        assertEquals(2, block.getChildCount());
        assertEquals("listui1 内容 2", ((TextView) block.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Row 8 is DDCmpEnhanceSlide; "1/2" means it shows the first of two slides.
        DDCmpEnhanceSlide slide = (DDCmpEnhanceSlide) row(list, 8);
        assertEquals("1/2", ((TextView) slide.holder.findViewById(R.id.tv_indicator)).getText().toString());

        // One footer tap appends a page: 27 + 5 = 32 items, the last at index 31, and the footer
        // is hidden once that page is in.
        footer(list).performClick();
        await(() -> list.getMyAdapter().getCount() == 32);
        assertEquals("条目 25", ((TextView) ((ItemView7_1) row(list, 31)).holder.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, footer(list).getVisibility());
        // After the refresh the count goes back to 27, not 37, so a refresh replaces the rows with
        // the first page instead of appending.
        pull(list);
        await(() -> list.getMyAdapter().getCount() == 27);
    }

    @Test
    public void failureShowsCoverAndToastAndTapLoadsAgain() throws Exception {
        // The failure is set before launch, so the very first load fails, and the toast shows the
        // server's message.
        server.failure = "维护中";
        Activity activity = launch(module("mixed"));
        await(() -> "维护中".equals(ShadowToast.getTextOfLatestToast()));
        DDListView list = list(activity.getWindow().getDecorView());
        // The cover is the second child of the list's grandparent.
        ViewGroup cover = (ViewGroup) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The failure is cleared before the tap so that the reload succeeds; the cover's child at
        // index 2 is the control that is tapped.
        server.failure = null;
        cover.getChildAt(2).performClick();
        await(() -> list.getMyAdapter().getCount() == 27);
        assertEquals(View.GONE, cover.getVisibility());
    }
}
