/*
 * Base list row whose setData keeps the bound DDListItemBean for subclasses to render.
 */
package com.alsavo.ui.base;

import android.content.Context;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.container.DDComponentBase;

/**
 * 列表的一行，数据为 DDListItemBean
 */
public class DDBaseItemView extends DDComponentBase {

    protected DDListItemBean mListItemBean;

    public DDBaseItemView(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);
    }

    @Override
    public void setData(int position, Object data) {
        // data must be a DDListItemBean; any other type throws ClassCastException.
        mListItemBean = (DDListItemBean) data;
    }
}
