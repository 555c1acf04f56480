/*
 * Flattens one component bean into list rows, one row per content item, and hands them to the
 * paged adapter. The constructor passes null, so the adapter starts empty.
 */
package com.alsavo.ui.container;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.listview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件列表的适配器：组件的每条内容为一行
 */
public abstract class DDComponentAdapter extends DataAdapter {

    public DDComponentAdapter() {
        super(null);
    }

    /**
     * Each row shares the component's config and carries one content item. A bean with three items
     * adds three rows. With isRefresh set and an empty data list, all existing rows are cleared.
     */
    public void appendData(DDComponentBean bean, boolean isRefresh) {
        List<DDComponentBean> rows = new ArrayList<>();
        for (DDContentBean content : bean.data) {
            DDComponentBean row = new DDComponentBean();
            row.config = bean.config;
            row.content = content;
            rows.add(row);
        }
        appendData(rows, isRefresh);
    }
}
