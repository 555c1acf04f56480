/*
 * Module page that shows a mixed list fetched in pages of 20 from API_HOST + "list/<module id>".
 * getContentView builds the list and a cover layer, then starts the first load. onLoadData
 * requests a page, parses each entry into DDListItemData and hands the batch to the subclass
 * adapter. The cover layer shows loading until the first answer arrives, and shows failure with a
 * retry on errors. Paging stays enabled only while a page brings a full 20 plain entries.
 */
package com.alsavo.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDListItemData;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.view.DDCoverLayer;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块的混排列表：从内容服务器按 offset/count 加载列表项
 */
public abstract class DDBasePagerCmpListFragment extends DDBaseFragment implements DataLoadListener<ListViewLayout> {

    /**
     * Page size: sent as count, and compared with the number of plain entries returned.
     */
    private static final int COUNT = 20;

    protected DDListConfig listConfig;
    private DataAdapter mAdapter;
    private DDCoverLayer mCoverLayer;

    protected abstract DataAdapter getAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first because it sets module.
        listConfig = module.listConfig;
    }

    @Override
    protected boolean isBelowActionBar() {
        // The list fills the whole page under the overlapping bar; the bar height is handed to the
        // list's padding instead.
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        FrameLayout root = new FrameLayout(mContext);
        final ListViewLayout listLayout = new ListViewLayout(mContext, null);
        listLayout.setListLoadCall(this);
        // The adapter must exist before any load, because onLoadData reads its page offset.
        mAdapter = getAdapter();
        listLayout.getListView().setAdapter(mAdapter);
        // Stays off until a page shows that more data may follow.
        listLayout.getListView().setPullLoadEnable(false);
        listLayout.getListView().setPadding(actionBar.getBarHeight(), 0);
        root.addView(listLayout);
        mCoverLayer = new DDCoverLayer(mContext, null);
        mCoverLayer.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
        mCoverLayer.setFailureClickLisntener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoverLayer.showLoading();
                // A retry always reloads from offset 0.
                onLoadData(listLayout, true);
            }
        });
        root.addView(mCoverLayer);
        mCoverLayer.showLoading();
        onLoadData(listLayout, true);
        return root;
    }

    @Override
    public void onLoadData(final ListViewLayout listLayout, final boolean isRefresh) {
        // A refresh restarts at 0; otherwise the adapter reports where the next page begins.
        int offset = isRefresh ? 0 : mAdapter.getPageOffset();
        String url = DDConstants.API_HOST + "list/" + module.id + "?offset=" + offset + "&count=" + COUNT;
        DDHttp.getJson(url, new ObjectRCB<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // Results that arrive after the activity is gone are dropped.
                if (activityIsNULL()) {
                    return;
                }
                JSONArray array = json.optJSONArray("data");
                List<DDListItemData> items = new ArrayList<>();
                int plainItems = 0;
                for (int i = 0; array != null && i < array.length(); i++) {
                    DDListItemData item = DDJsonUtils.parseBean(array.optString(i), DDListItemData.class);
                    // Embedded components do not count toward paging.
                    plainItems += item.cmpCfg == null ? 1 : 0;
                    items.add(item);
                }
                // The adapter receives the refresh flag together with the batch.
                mAdapter.appendData(items, isRefresh);
                if (isRefresh) {
                    listLayout.updateRefreshTime(System.currentTimeMillis() + "");
                }
                mCoverLayer.hideAll();
                listLayout.showData(true);
                // For example, 20 entries of which 3 are components gives 17 plain entries, so
                // loading more is turned off; 20 plain entries keeps it on.
                listLayout.getListView().setPullLoadEnable(plainItems >= COUNT);
            }

            @Override
            public void onError(NetCode code) {
                if (activityIsNULL()) {
                    return;
                }
                // Shows the server message and switches the cover to its failure view, whose click
                // triggers a retry.
                DDToast.showToast(mContext, code.msg);
                mCoverLayer.showFailure();
            }
        });
    }
}
