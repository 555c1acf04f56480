package com.alsavo.ui.container;

import android.widget.BaseAdapter;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件列表的适配器：组件的每条内容为一行
 */
public abstract class DDComponentAdapter extends BaseAdapter {

    protected List<DDComponentBean> items = new ArrayList<>();

    public void appendData(DDComponentBean bean, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        for (DDContentBean content : bean.data) {
            DDComponentBean row = new DDComponentBean();
            row.config = bean.config;
            row.content = content;
            items.add(row);
        }
        notifyDataSetChanged();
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
