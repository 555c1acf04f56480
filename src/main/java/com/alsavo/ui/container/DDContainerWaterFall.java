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
    protected void onLoadDataStart(MListViewLayout listview, boolean tag) {
        if (tag) {
            listview.getListView().showRefreshProgress();
        }
    }

    @Override
    protected void onLoadDataSuccess(MListViewLayout layout, boolean tag,
                                     DDComponentBean compbean, boolean hasmore) {
        DDComponentAdapter adapter = (DDComponentAdapter) layout.getListView().getMyAdapter();
        if (tag) {
            layout.updateRefreshTime("" + System.currentTimeMillis());
        }
        adapter.appendData(compbean, tag);
        layout.showData(true);
        // Only a full page of 20 items allows loading more
        layout.getListView().setPullLoadEnable(
                hasmore && compbean.getCount() >= size);
    }

    @Override
    protected void onLoadDataFail(MListViewLayout layout, NetCode obj) {
        DDToast.showToast(mContext, obj.msg);
        layout.showFailure();
    }

    @Override
    protected JSONArray getLoadDataParams(MListViewLayout milistview) {
        Object attr = milistview.getTag();
        return attr instanceof JSONArray ? (JSONArray) attr : null;
    }

    @Override
    protected MListViewLayout getListLayout(Object attr, int position, int paddingLeft, int paddingRight) {
        MListViewLayout milist;
        if (itemViews != null && position < itemViews.size()) {
            milist = itemViews.get(position);
        } else {
            milist = new MListViewLayout(mContext, null);
            milist.setListLoadCall(this);
            milist.getListView().setColumnNum(getColumnsNumber());
            milist.getListView().setPadding(paddingLeft, paddingRight);
            milist.getListView().setPadding(DDScreenUtils.to320(listConfig.itemMarginLeft / 2), 0,
                    DDScreenUtils.to320(listConfig.itemMarginRight / 2), 0);
            milist.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
            milist.getListView().setAdapter(getAdapter());
            milist.getListView().setPullLoadEnable(false);
            milist.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
            milist.setTag(attr);
        }
        return milist;
    }

    @Override
    protected void firstLoad(MListViewLayout milistview) {
        milistview.firstLoad();
    }

    protected int getColumnsNumber() {
        return listConfig.eachLineCount == null ? 2 : listConfig.eachLineCount;
    }
}
