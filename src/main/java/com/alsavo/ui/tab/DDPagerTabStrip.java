/*
 * Horizontal scrolling strip of text tabs, one per ViewPager page, that draws an indicator under
 * or behind the selected tab. The styling setters only store values, so they must be called before
 * setViewPager, which builds the TextViews from the adapter's titles using those values.
 * setViewPager also installs its own page listener on the pager. That listener tracks the selected
 * index, redraws, and forwards every event to the listener given through setOnPageChangeListener.
 * onDraw paints the indicator from the selected child's bounds.
 */
package com.alsavo.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * ViewPager 上方的栏目标签条
 */
public class DDPagerTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    /**
     * Starts as a no-op listener, so events can be forwarded before any listener is set.
     */
    private ViewPager.OnPageChangeListener mDelegate = new ViewPager.SimpleOnPageChangeListener();
    private int mIndicatorStyle;
    private boolean mShouldExpand;
    private int mTabPadding;
    private int mTextSize;
    private int mTextColor = Color.BLACK;
    private int mCurrent;

    public DDPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so expanded tabs can share the full width when their content is
        // narrower than the view.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this turns it on so the indicator gets painted.
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 0 无指示条，1 下划线，2 背景块 */
    public void setIndicatorStyle(int style) {
        mIndicatorStyle = style;
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    public void setTabPadding(int padding) {
        mTabPadding = padding;
    }

    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setTabTextColor(int color) {
        mTextColor = color;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Takes effect even after setViewPager, because the installed listener reads this field on
        // every event.
        mDelegate = listener;
    }

    public void setViewPager(final ViewPager pager) {
        mTabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextColor(mTextColor);
            if (mTextSize > 0) {
                // Sizes are scaled by to320 and applied in pixels; zero keeps the TextView
                // default.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(mTextSize));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width and weight 1, so e.g. four tabs each take a quarter of
            // the strip; otherwise each tab wraps its text and the strip scrolls.
            mTabs.addView(tab, mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Records the starting page, so the first draw marks it before any page change event.
        mCurrent = pager.getCurrentItem();
        // Replaces any listener already on the pager; outside code must listen through
        // setOnPageChangeListener instead.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Storing the index before invalidate makes the next draw move the indicator to
                // this tab.
                mCurrent = position;
                invalidate();
                mDelegate.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                mDelegate.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDelegate.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when no child has that index, e.g. before setViewPager has run.
        View tab = mTabs.getChildAt(mCurrent);
        if (tab == null || mIndicatorStyle == 0) {
            return;
        }
        // Underline style covers the bottom 3 dip; block style fills the whole height from 0.
        int top = mIndicatorStyle == 1 ? getHeight() - DDScreenUtils.toDip(3) : 0;
        canvas.drawRect(tab.getLeft(), top, tab.getRight(), getHeight(), mPaint);
    }
}
