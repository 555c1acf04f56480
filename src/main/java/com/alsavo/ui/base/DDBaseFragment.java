/*
 * Base fragment for a module page. onCreate reads the serialized module from the "module"
 * argument, and onCreateView stacks the subclass content view and a themed action bar inside a
 * frame. Subclasses supply the content and may let it run under the bar. activityIsNULL lets
 * asynchronous callbacks drop results once the host activity is gone.
 */
package com.alsavo.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.view.DDActionBar;

/**
 * 模块页面的基类：标题栏加内容视图，模块来自参数 "module"
 */
public abstract class DDBaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    protected Handler mHandler = new Handler();
    protected DDModule module;
    protected DDActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments carrying a "module" entry must be set before creation; otherwise
        // getArguments() returns null here.
        module = (DDModule) getArguments().getSerializable("module");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        FrameLayout root = new FrameLayout(mContext);
        actionBar = new DDActionBar(mContext);
        // The bar is created and styled before getContentView runs, so subclasses can read its
        // height there.
        initActionBar();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar()) {
            // Otherwise the content starts at the top and the bar overlaps it.
            lp.topMargin = actionBar.getBarHeight();
        }
        root.addView(getContentView(inflater), lp);
        // Added last so that the bar is drawn above the content.
        root.addView(actionBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, actionBar.getBarHeight()));
        return root;
    }

    protected void initActionBar() {
        actionBar.setTitle(module.title);
        // The background colour comes from DDThemeColorUtils for this module.
        actionBar.setBackgroundDrawable(new ColorDrawable(DDThemeColorUtils.getThemeColor(module)));
    }

    protected abstract View getContentView(LayoutInflater inflater);

    /** 内容是否放在标题栏下方；否则内容从顶部开始，被标题栏盖住 */
    protected boolean isBelowActionBar() {
        return true;
    }

    protected boolean activityIsNULL() {
        // True before onCreateView has set mActivity, and also while the activity is finishing.
        return mActivity == null || mActivity.isFinishing();
    }
}
