/*
 * Callback a list uses to ask for data: isRefresh true for the first page, false for the next.
 */
package com.alsavo.ui.listview;

/**
 * 列表请求加载数据：刷新或加载更多
 */
public interface DataLoadListener<T> {
    void onLoadData(T t, boolean isRefresh);
}
