/*
 * Shows each item as an ItemView7_6 row styled by the module's list config.
 */
package com.alsavo.ui.component;

import android.content.Context;

import com.alsavo.app.list.ItemView7_6;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.R;

import java.util.List;

/**
 * 组件：大图行
 */
public class DDCmpListUI2 extends DDCmpBase {

	public DDCmpListUI2(Context context, DDModule module) {
		super(context, module, R.layout.dd_cmp_list);
	}

	@Override
	protected void showItems(List<DDListItemBean> items) {
		for (int i = 0; i < items.size(); i++) {
			// Creates a fresh row view per item on each binding; setData in DDCmpBase clears the
			// old rows first.
			addRow(new ItemView7_6(mContext, mModule, mModule.listConfig), i, items.get(i));
		}
	}
}
