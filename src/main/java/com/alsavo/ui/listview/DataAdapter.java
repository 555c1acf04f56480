/*
 * Base adapter for paged lists. It keeps its own copy of the rows, replaces or appends pages, and
 * reports the current row count as the next page's start offset.
 */
package com.alsavo.ui.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载的列表适配器
 */
public abstract class DataAdapter extends BaseAdapter {

    /**
     * The adapter's own list; the constructor copies the given rows into it, so later changes to
     * the caller's list do not show.
     */
    protected List<Object> items = new ArrayList<>();

    public DataAdapter(List<?> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 刷新时替换，否则追加
     */
    public void appendData(List<?> data, boolean isRefresh) {
        // Refresh clears first, so a refresh that returns nothing empties the list. Observers are
        // notified in both cases.
        if (isRefresh) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载下一页的起始位置
     */
    public int getPageOffset() {
        // The row count is the offset: after two pages of 20 rows, the next request starts at 40.
        // Refreshing resets it to the new page's size.
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
