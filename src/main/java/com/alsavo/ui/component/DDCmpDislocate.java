/*
 * Lays items into two vertical columns side by side, alternating by index.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDScreenUtils;

import java.util.List;

/**
 * 组件：错位的两列，右列下移半格
 */
public class DDCmpDislocate extends DDCmpBase {

	public DDCmpDislocate(Context context, DDModule module) {
		super(context, module, R.layout.dd_cmp_list);
		// Horizontal so that the two columns sit side by side.
		cmp_items.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	protected void showItems(List<DDListItemBean> items) {
		int width = DDScreenUtils.WIDTH / 2;
		int height = width * 3 / 4;
		LinearLayout[] columns = new LinearLayout[2];
		for (int c = 0; c < 2; c++) {
			columns[c] = new LinearLayout(mContext);
			columns[c].setOrientation(LinearLayout.VERTICAL);
			// Only the right column gets top padding, equal to half a cell; with WIDTH 720 the
			// cells are 360x270 and the offset is 135.
			columns[c].setPadding(0, c * height / 2, 0, 0);
			cmp_items.addView(columns[c]);
		}
		for (int i = 0; i < items.size(); i++) {
			// Even indexes go to the left column and odd indexes to the right.
			columns[i % 2].addView(createCell(items.get(i), width, height));
		}
	}
}
