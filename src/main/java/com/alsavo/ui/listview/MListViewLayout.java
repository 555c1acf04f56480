/*
 * Layout variant whose list is a multi-column MListView, so callers can set the column count
 * through getListView.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多列列表及其加载提示
 */
public class MListViewLayout extends ListViewLayout {

    public MListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DDListView createListView() {
        return new MListView(getContext(), this);
    }

    @Override
    public MListView getListView() {
        return (MListView) mListView;
    }
}
