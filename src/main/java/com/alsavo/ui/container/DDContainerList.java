/*
 * Runs a pager container in which every page is a ListViewLayout. It creates or reuses one list
 * per page and shows the refresh progress when a refresh starts. It appends each loaded batch to
 * that list's adapter, and on error it shows a toast and the failure view. Each page's tag, when
 * it is a JSONArray, supplies the load parameters. After every success it decides whether pull-up
 * loading stays on.
 */
package com.alsavo.ui.container;

import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.utils.DDThemeColorUtils;

import org.json.JSONArray;

public class DDContainerList extends DDContainerListPagerBase<ListViewLayout> {

    @Override
    protected String getContainerType() {
        return "list_container";
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return super.getContentView(inflater);
    }

    @Override
    protected void onLoadDataStart(ListViewLayout t, boolean isRefresh) {
        if (isRefresh) {
            t.getListView().showRefreshProgress();
        }
    }

	@Override
    protected void onLoadDataSuccess(ListViewLayout t, boolean isRefresh, DDComponentBean child, boolean isComponentList) {
		// 获取适配器
		DDComponentAdapter myAdapter = (DDComponentAdapter) t.getListView().getMyAdapter();
		if (isRefresh) {
			// 数据请求成功之后更新刷新时间
			t.updateRefreshTime(System.currentTimeMillis() + "");
		}
		// 将返回的数据展示
        myAdapter.appendData(child, isRefresh);
		// 设置数据展示
		t.showData(true);
		/*
		 * 如果不是组件列表或者获取到的数据少于20条，说明获取完成，设置上拉加载为关闭
		 */
		boolean enable = true;
        // Paging stays open only for component lists whose reply filled a whole page. For example,
        // with size 20, a reply of 12 items turns pull-up loading off.
        if (!isComponentList || child.getCount() < size) {
			enable = false;
		}
		t.getListView().setPullLoadEnable(enable);
	}

    @Override
    protected void onLoadDataFail(ListViewLayout t, NetCode code) {
		DDToast.showToast(mContext, code.msg);
		t.showFailure();
	}

    @Override
    protected JSONArray getLoadDataParams(ListViewLayout t) {
		Object tag = t.getTag();
        // Only a JSONArray tag counts. Any other tag, including the null tag of the single page
        // built when there are no nodes, yields null parameters.
        return tag instanceof JSONArray ? (JSONArray) tag : null;
	}

    @Override
    protected ListViewLayout getListLayout(Object tag, final int position, final int paddingTop, final int paddingBottom) {
		ListViewLayout listView;
		// Reuses the list already built for this position. A new list starts with pull-up loading
		// off, and only a successful load can turn it on.
		if (itemViews != null && itemViews.size() > position) {
			listView = itemViews.get(position);
		} else {
			listView = new ListViewLayout(mContext, null);
            listView.setListLoadCall(this);
			listView.getListView().setAdapter(getAdapter());
			listView.getListView().setPullLoadEnable(false);
			listView.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
			// Both paddings arrive already in pixels, because initView converts them before
			// calling here.
			listView.getListView().setPadding(paddingTop, paddingBottom);
            listView.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
			listView.setTag(tag);
		}
		return listView;
	}

    @Override
    protected void firstLoad(ListViewLayout t) {
        t.firstLoad();
	}
}
