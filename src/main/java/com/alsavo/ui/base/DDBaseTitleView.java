/*
 * Keeps the context, module and list config a title view is built with, and lets subclasses set up
 * the root layout and take per-position data. initView only configures item_root_layout if that
 * field has been assigned before the call; otherwise it does nothing.
 */
package com.alsavo.ui.base;

import android.content.Context;

import com.alsavo.commons.bean.DDHeaderBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.widget.DDItemLayout;

public abstract class DDBaseTitleView {

    protected Context mContext;
    protected DDListConfig mListConfig;
    protected DDComponentCfg mComponentCfg;
    protected DDHeaderBean mHeaderBean;
    protected DDModule mModule;
    @InjectByName
    protected DDItemLayout item_root_layout;

    public DDBaseTitleView(Context context, DDModule module, DDListConfig listConfig) {
        this.mContext = context;
        this.mListConfig = listConfig;
        this.mModule = module;
    }

    public void initView() {
        if (item_root_layout != null) {
            item_root_layout.init(mListConfig);
        }
    }

    public void setData(int position, Object data) {
        // Non-null data that is not a DDComponentCfg throws ClassCastException here; null is
        // stored as is.
        this.mComponentCfg = (DDComponentCfg) data;
    }
}
