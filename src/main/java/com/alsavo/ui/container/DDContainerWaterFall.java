/*
 * Drives one page of a multi-column waterfall list inside a paged container, and the base class
 * calls these hooks around each data load. getListLayout either reuses the layout already held for
 * a position or builds and configures a new one, storing the request parameters as its tag.
 * getLoadDataParams reads that tag back for each request. A successful load appends to the list's
 * adapter and decides whether more pages may be pulled, while a failure shows a toast and the
 * failure view.
 */
package com.alsavo.ui.container;

import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.MListViewLayout;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;

import org.json.JSONArray;

public class DDContainerWaterFall extends DDContainerListPagerBase<MListViewLayout> {

    @Override
    protected String getContainerType() {
        return "waterfall_container";
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return super.getContentView(inflater);
    }

    @Override
    protected void onLoadDataStart(MListViewLayout layout, boolean isRefresh) {
        // Only a refresh shows the pull-refresh progress; loading a further page shows nothing
        // from here.
        if (isRefresh) {
            layout.getListView().showRefreshProgress();
        }
    }

    @Override
    protected void onLoadDataSuccess(MListViewLayout layout, boolean isRefresh,
                                     DDComponentBean compbean, boolean isComponentList) {
        // The cast relies on the adapter installed in getListLayout being a DDComponentAdapter;
        // any other adapter type throws ClassCastException.
        DDComponentAdapter adapter = (DDComponentAdapter) layout.getListView().getMyAdapter();
        if (isRefresh) {
            // The refresh time is stored as epoch milliseconds in text form.
            layout.updateRefreshTime("" + System.currentTimeMillis());
        }
        adapter.appendData(compbean, isRefresh);
        // Load-more is turned on only for component lists whose returned count reaches size; for
        // example, with size 20 a page of 20 turns it on and a page of 19 turns it off.
        layout.showData(true);
        // Only a full page of 20 items allows loading more
        layout.getListView().setPullLoadEnable(
                isComponentList && compbean.getCount() >= size);
    }

    @Override
    protected void onLoadDataFail(MListViewLayout layout, NetCode code) {
        DDToast.showToast(mContext, code.msg);
        layout.showFailure();
    }

    @Override
    protected JSONArray getLoadDataParams(MListViewLayout layout) {
        // The tag is set when the layout is built; a tag that is not a JSONArray sends null
        // parameters.
        Object tag = layout.getTag();
        return tag instanceof JSONArray ? (JSONArray) tag : null;
    }

    @Override
    protected MListViewLayout getListLayout(Object tag, int position, int paddingTop, int paddingBottom) {
        MListViewLayout layout;
        // A layout already held at this position is returned as it is, so its tag and settings
        // from first creation stay in place.
        if (itemViews != null && position < itemViews.size()) {
            layout = itemViews.get(position);
        } else {
            layout = new MListViewLayout(mContext, null);
            layout.setListLoadCall(this);
            layout.getListView().setColumnNum(getColumnsNumber());
            layout.getListView().setPadding(paddingTop, paddingBottom);
            layout.getListView().setPadding(DDScreenUtils.to320(listConfig.itemMarginLeft / 2), 0,
                    DDScreenUtils.to320(listConfig.itemMarginRight / 2), 0);
            layout.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
            layout.getListView().setAdapter(getAdapter());
            // Load-more stays off until the first successful load decides it.
            layout.getListView().setPullLoadEnable(false);
            layout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
            layout.setTag(tag);
        }
        return layout;
    }

    @Override
    protected void firstLoad(MListViewLayout layout) {
        layout.firstLoad();
    }

    protected int getColumnsNumber() {
        // A null eachLineCount falls back to two columns.
        return listConfig.eachLineCount == null ? 2 : listConfig.eachLineCount;
    }
}
