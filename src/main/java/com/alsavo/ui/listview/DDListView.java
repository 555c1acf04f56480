/*
 * ListView with pull-to-refresh and tap-to-load-more, both forwarded to its owning ListViewLayout.
 * Fixed extras surround the rows: a blank top spacer, a header tip, then the footer tip and a
 * blank bottom spacer. setAdapter keeps the caller's adapter but shows whatever wrap returns,
 * which lets subclasses regroup rows. Header and footer texts change on load start and are reset
 * by stopLoading.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * 下拉刷新、点底部加载更多的列表
 */
public class DDListView extends ListView {

    private final ListViewLayout mLayout;
    private ListAdapter mAdapter;
    private final TextView mHeader;
    private final TextView mFooter;
    private final View mTopSpace;
    private final View mBottomSpace;
    private float mDownY;

    public DDListView(Context context, ListViewLayout layout) {
        super(context);
        mLayout = layout;
        mTopSpace = new View(context);
        // Headers and footers are added in the constructor, before any setAdapter call. Older
        // ListView versions require that order. The false argument keeps them unselectable.
        addHeaderView(mTopSpace, null, false);
        mHeader = createTipView("下拉刷新");
        addHeaderView(mHeader, null, false);
        mFooter = createTipView("加载更多");
        // A tap shows the loading text and asks the layout for the next page, not a refresh.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFooter.setText("正在加载…");
                mLayout.loadData(false);
            }
        });
        addFooterView(mFooter, null, false);
        mBottomSpace = new View(context);
        addFooterView(mBottomSpace, null, false);
    }

    private TextView createTipView(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DDScreenUtils.toDip(12), 0, DDScreenUtils.toDip(12));
        view.setText(text);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // ListView wraps the adapter again for headers, so getAdapter does not return the caller's
        // adapter; use getMyAdapter for that.
        super.setAdapter(wrap(adapter));
    }

    /**
     * 列表实际显示的适配器
     */
    protected ListAdapter wrap(ListAdapter adapter) {
        return adapter;
    }

    public ListAdapter getMyAdapter() {
        return mAdapter;
    }

    public void showRefreshProgress() {
        mHeader.setText("正在刷新…");
    }

    /**
     * Called by ListViewLayout once a load ends; headerText is usually the last refresh time.
     */
    void stopLoading(String headerText) {
        mHeader.setText(headerText);
        mFooter.setText("加载更多");
    }

    public void setPullLoadEnable(boolean enable) {
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setFooterBg(Drawable drawable) {
        mFooter.setBackgroundDrawable(drawable);
    }

    /**
     * 行上方和下方留出的空白(如标题栏和栏目条的高度)，与 View 的内边距无关
     */
    public void setPadding(int top, int bottom) {
        mTopSpace.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, top));
        mBottomSpace.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, bottom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records the start Y so the release can measure the drag distance.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - mDownY > DDScreenUtils.toDip(80)) {
            // Refresh fires only when the top is showing and the finger moved down more than 80
            // dp, e.g. 240 px at density 3. The event still reaches ListView for normal scrolling.
            mLayout.loadData(true);
        }
        return super.onTouchEvent(ev);
    }
}
