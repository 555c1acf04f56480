/*
 * Top title bar: a frame with a centered white 18 sp title, reporting a fixed height of 48 dp
 * converted to pixels.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * 页面顶部的标题栏
 */
public class DDActionBar extends FrameLayout {

	private TextView mTitle;

	public DDActionBar(Context context) {
		super(context);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(18);
		addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public int getBarHeight() {
		// The reported height is computed, not measured, so it holds before layout; callers use
		// it, for example, as list top spacing.
		return DDScreenUtils.toDip(48);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}
}
