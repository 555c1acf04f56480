/*
 * Base for a list row: it holds the row's root view in holder and the context it was built with,
 * and binds one item through setData.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.view.View;

/**
 * 列表的一行
 */
public abstract class ViewHolder {

    public View holder;

    protected Context mContext;

    public ViewHolder(Context context) {
        this.mContext = context;
    }

    public abstract void setData(int position, Object data);
}
