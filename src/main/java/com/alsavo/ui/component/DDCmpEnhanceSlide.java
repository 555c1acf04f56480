/*
 * Slide component that also shows a one-based page counter.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.view.View;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;

import java.util.List;

/**
 * 组件：带页码指示的滑动图片
 */
public class DDCmpEnhanceSlide extends DDCmpSlide {

	public DDCmpEnhanceSlide(Context context, DDModule module) {
		super(context, module);
		// Made visible here because the base slide does not touch it.
		tv_indicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected void showCurrent(List<DDListItemBean> items, int position) {
		super.showCurrent(items, position);
		// For example, position 0 of 5 items shows "1/5".
		tv_indicator.setText((position + 1) + "/" + items.size());
	}
}
