/*
 * Multi-column list. Its wrap packs the caller's adapter into a row adapter whose rows are
 * horizontal LinearLayouts of mColumnNum equal-width cells, each cell one item. An observer on the
 * inner adapter forwards data changes, so rows rebuild whenever items change.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 多列的列表：每行放 columnNum 个单元
 */
public class MListView extends DDListView {

    private int mColumnNum = 2;

    public MListView(Context context, ListViewLayout layout) {
        super(context, layout);
    }

    /**
     * Must be positive, since it divides the row count. The row adapter reads it at layout time,
     * so set it before data shows.
     */
    public void setColumnNum(int columnNum) {
        mColumnNum = columnNum;
    }

    @Override
    protected ListAdapter wrap(final ListAdapter adapter) {
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 5 items in 2 columns give (5+2-1)/2 = 3 rows.
                return (adapter.getCount() + mColumnNum - 1) / mColumnNum;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                for (int i = position * mColumnNum; i < (position + 1) * mColumnNum; i++) {
                    // Past the last item an empty View fills the cell, so with 5 items the third
                    // row has item 4 and one blank. The blank keeps the remaining cell at half
                    // width instead of stretching.
                    View cell = i < adapter.getCount() ? adapter.getView(i, null, row) : new View(getContext());
                    // Width 0 with weight 1 splits the row equally among the cells.
                    row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                return row;
            }
        };
        // Without this, appending to the inner adapter would leave the row count stale.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }
        });
        return rows;
    }
}
