/*
 * WebView for content pages with JavaScript on. Its client handles three things on each page load.
 * It sends links to the system browser when the out-link type is OUTLINK_BROWSER, and switches
 * JavaScript on or off per page according to the check flag. When a page finishes it notifies the
 * IOnPageLoaded callback.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDController;

/**
 * 内容页面的 WebView
 */
public class DDWebView extends WebView {

	/** 外链交给浏览器打开，其余类型在本页打开 */
	public static final int OUTLINK_BROWSER = 4;

	private IOnPageLoaded mOnPageLoaded;
	/**
	 * Defaults to 0, so links load inside this view until setOutlinkType is called.
	 */
	private int mOutlinkType;
	private boolean mJssdkCheckEnable = true;

	public interface IOnPageLoaded {
		void pageLoaded(WebView webView, String url);
	}

	public DDWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops this view from loading the URL; false lets it load the page
				// itself.
				if (mOutlinkType == OUTLINK_BROWSER) {
					DDController.goToBrowser(getContext(), url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 开启检查时，只有本地和内容服务器的页面可以运行 js 调用应用的接口
				getSettings().setJavaScriptEnabled(!mJssdkCheckEnable || url.startsWith("file:///android_asset/")
						|| url.startsWith(DDConstants.API_HOST));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The callback is optional and is read when each page finishes, so it can be set
				// after loading starts.
				if (mOnPageLoaded != null) {
					mOnPageLoaded.pageLoaded(view, url);
				}
			}
		});
	}

	public void setOnPageLoaded(IOnPageLoaded onPageLoaded) {
		mOnPageLoaded = onPageLoaded;
	}

	public void setOutlinkType(int outlinkType) {
		mOutlinkType = outlinkType;
	}

	public void setJssdkCheckEnable(boolean enable) {
		// Read at each page start, so a change applies from the next navigation.
		mJssdkCheckEnable = enable;
	}
}
