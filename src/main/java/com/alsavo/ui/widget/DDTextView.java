/*
 * TextView that applies text styles from the list configuration and can hide itself when its text
 * is empty.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDTextView extends TextView {
	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按列表配置设置字号和颜色
	 */
	public void init(DDListConfig.TextStyle style) {
		// A null style leaves the size and color from XML in place.
		if (style == null) {
			return;
		}
		if (style.size > 0) {
			// size is scaled by to320 and set in pixels; zero or a negative value keeps the
			// current size.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(style.size));
		}
		if (style.color != null) {
			setTextColor(style.color.getColor());
		}
	}

	/**
	 * @param hideEmpty 文本为空时是否隐藏
	 */
	public void setValue(String text, boolean hideEmpty) {
		setText(text);
		// Otherwise visibility is reset to VISIBLE, so a reused view that was hidden for empty
		// text shows again for non-empty text.
		setVisibility(hideEmpty && TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}
}
