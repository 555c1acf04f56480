/*
 * Overlay that covers a page with a centered loading spinner, empty text or failure text. It
 * starts hidden. Each show call makes the layer visible and sets which child shows, while hideAll
 * hides only the layer, so children keep their last state until the next show. Click listeners for
 * the empty and failure texts are set from outside.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 盖在页面上的加载中、空、失败提示层
 */
public class DDCoverLayer extends FrameLayout {

	private ProgressBar mProgressBar;
	private TextView mEmptyView;
	private TextView mFailureView;

	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context);
		mEmptyView = new TextView(context);
		mEmptyView.setText("暂无内容");
		mFailureView = new TextView(context);
		mFailureView.setText("加载失败，点击重试");
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addView(mFailureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		hideAll();
	}

	private void show(boolean loading, boolean failure) {
		// The layer itself is made visible first, since hideAll leaves it gone.
		setVisibility(VISIBLE);
		mProgressBar.setVisibility(loading ? VISIBLE : GONE);
		// The empty text is hidden on every show call.
		mEmptyView.setVisibility(GONE);
		mFailureView.setVisibility(failure ? VISIBLE : GONE);
	}

	public void showLoading() {
		show(true, false);
	}

	public void showFailure() {
		show(false, true);
	}

	public void hideAll() {
		setVisibility(GONE);
	}

	public void setEmptyClickListener(OnClickListener listener) {
		mEmptyView.setOnClickListener(listener);
	}

	public void setFailureClickLisntener(OnClickListener listener) {
		mFailureView.setOnClickListener(listener);
	}

	public void setProgressBarColor(int color) {
		mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
