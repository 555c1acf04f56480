/*
 * Frame that stacks the list, a centered progress bar and a tap-to-retry failure text, and shows
 * one state at a time. Loads start with firstLoad or through the list's pull and footer gestures,
 * and all go to the DataLoadListener with this layout as the argument. The owner reports the
 * result with showData or showFailure, which also resets the list's tips. createListView runs
 * during construction, so subclass overrides must not read their own fields.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表及其首次加载进度和失败提示
 */
public class ListViewLayout extends FrameLayout {

    protected final DDListView mListView;
    private final ProgressBar mProgressBar;
    private final TextView mFailureView;
    private DataLoadListener mListener;
    /**
     * Header text shown after each load; it stays "下拉刷新" until updateRefreshTime is called.
     */
    private String mRefreshTime = "下拉刷新";

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = createListView();
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailureView = new TextView(context);
        mFailureView.setText("加载失败，点击重试");
        mFailureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoad();
            }
        });
        addView(mFailureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressBar.setVisibility(GONE);
        mFailureView.setVisibility(GONE);
    }

    protected DDListView createListView() {
        return new DDListView(getContext(), this);
    }

    public DDListView getListView() {
        return mListView;
    }

    public void setListLoadCall(DataLoadListener listener) {
        mListener = listener;
    }

    void loadData(boolean isRefresh) {
        // setListLoadCall must have been called before any load, since the listener is used
        // without a null check.
        mListener.onLoadData(this, isRefresh);
    }

    public void firstLoad() {
        // Failure text hides and the progress bar shows; a tap on the failure text calls this
        // again.
        mFailureView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        loadData(true);
    }

    public void showData(boolean show) {
        mProgressBar.setVisibility(GONE);
        mFailureView.setVisibility(GONE);
        // show false hides the list, e.g. for an empty result, while still clearing progress and
        // failure.
        mListView.setVisibility(show ? VISIBLE : GONE);
        mListView.stopLoading(mRefreshTime);
    }

    public void showFailure() {
        mProgressBar.setVisibility(GONE);
        mFailureView.setVisibility(VISIBLE);
        mListView.setVisibility(GONE);
        mListView.stopLoading(mRefreshTime);
    }

    public void updateRefreshTime(String time) {
        // time must be epoch milliseconds as a decimal string, or parseLong throws. It is
        // formatted as HH:mm:ss in the device time zone and appears on the next stopLoading.
        mRefreshTime = "最后更新 " + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(time)));
    }

    public void setProgressBarColor(int color) {
        // setIndeterminateTintList needs API level 21 or higher.
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
