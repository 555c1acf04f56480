/*
 * Base class for the library's fragments. onCreateView creates a Notifier bound to the host
 * activity, inflates the subclass's layout and hands the root to initViews.
 */
package com.bugtags.library.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugtags.library.utils.Logger;

public abstract class BaseFragment extends Fragment {
    protected Notifier notifier;

    protected abstract int getLayoutId();

    protected abstract void initViews(ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notifier = new Notifier(getHostActivity());
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container. The cast means the layout's root element must be a ViewGroup, or this throws
        // ClassCastException.
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        initViews(root, savedInstanceState);
        return root;
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    /**
     * These hooks only log here. Subclasses override them, and nothing in this class calls them.
     */
    protected void onFragmentPause() {
        Logger.log(this, "pause");
    }

    protected void onFragmentResume() {
        Logger.log(this, "resume");
    }
}
