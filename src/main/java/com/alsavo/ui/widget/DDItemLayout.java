/*
 * A LinearLayout whose margins and background are applied after creation from the header part of a
 * list configuration, each margin passed through DDScreenUtils.to320 first.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDItemLayout extends LinearLayout {
	public DDItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DDListConfig listConfig) {
		// init needs margin-type layout params already set, as when inflated inside a parent;
		// otherwise the cast or setMargins fails.
		MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
		int marginLeft = DDScreenUtils.to320(listConfig.header.marginLeft);
		int marginRight = DDScreenUtils.to320(listConfig.header.marginRight);
		int marginTop = DDScreenUtils.to320(listConfig.header.marginTop);
		int marginBottom = DDScreenUtils.to320(listConfig.header.marginBottom);
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		setLayoutParams(lp);
		setBackgroundDrawable(listConfig.header.getBackgroundColor(getContext()));
	}
}
