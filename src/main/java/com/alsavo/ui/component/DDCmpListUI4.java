/*
 * Arranges items in two-column lines of half-screen cells, each with a 4:3 image.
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
 * 组件：两列的宫格
 */
public class DDCmpListUI4 extends DDCmpBase {

	public DDCmpListUI4(Context context, DDModule module) {
		super(context, module, R.layout.dd_cmp_list);
	}

	@Override
	protected void showItems(List<DDListItemBean> items) {
		int width = DDScreenUtils.WIDTH / 2;
		LinearLayout line = null;
		for (int i = 0; i < items.size(); i++) {
			// A new line starts at every even index, so 5 items give 3 lines with the last holding
			// one cell; index 0 is even, so line is set before it is used.
			if (i % 2 == 0) {
				line = new LinearLayout(mContext);
				cmp_items.addView(line);
			}
			line.addView(createCell(items.get(i), width, width * 3 / 4));
		}
	}
}
