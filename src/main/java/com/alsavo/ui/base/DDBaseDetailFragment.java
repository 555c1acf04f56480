package com.alsavo.ui.base;

/**
 * 详情页面的基类
 */
public abstract class DDBaseDetailFragment extends DDBaseFragment {
}
