/*
 * Shows the detail of one submitted item in a web view with a cover layer for loading, empty and
 * failure states. onCreate reads the list item from the fragment arguments. getContentView then
 * inflates the layout, binds the view fields, configures a mix-text helper and starts loadData.
 * loadData fetches the content by the item's id; a success builds HTML for the helper to render,
 * and an error shows the failure layer. Tapping the empty or failure layer calls loadData again.
 */
package com.alsavo.app.data.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.publish.R;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.base.DDBaseDetailFragment;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.helper.v2.DDMixTextHelper;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.DDCoverLayer;
import com.alsavo.ui.view.DDWebView;

import org.json.JSONObject;

public class SubmissionDetailFragment extends DDBaseDetailFragment {
	protected DDListItemBean itemBean;

	private static final String contentType = "news";
	DDContentBean contentBean;
	@InjectByName
	DDWebView webview;
	@InjectByName
	DDCoverLayer coverlayer_layout;
	DDMixTextHelper mMixTextHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// itemBean must be set here before getContentView runs, because loadData reads its id.
		itemBean = (DDListItemBean) getArguments().getSerializable("detail");
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		View root = DDUIApplication.getView(R.layout.publish_submission_detail);
		// This must run before the following lines, which use the injected webview and
		// coverlayer_layout fields.
		Injection.init(this, root);
		coverlayer_layout.setEmptyClickListener(listener);
		coverlayer_layout.setFailureClickLisntener(listener);
		mMixTextHelper = new DDMixTextHelper(mActivity, module, webview, coverlayer_layout, "local");
		// The bar height is divided by screen density to get a density-independent value; for
		// example 168 px at density 3 gives a top margin of 56.
		mMixTextHelper.setMargins((int) (actionBar.getBarHeight() / DDScreenUtils.DENSITY), 0);
		mMixTextHelper.setMainColor(DDThemeColorUtils.getThemeColor(module));
		loadData();
		return root;
	}

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}
	/**
	 * One listener serves both the empty and the failure state, so tapping either one retries the
	 * whole load.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadData();
		}
	};

	/** 加载视图 */
	public void loadData() {
		coverlayer_layout.showLoading();
		DDContentsRest.getContent(itemBean.id, new ObjectRCB<JSONObject>() {

			@Override
			public void onSuccess(JSONObject res) {
				// The response may arrive after the activity has closed, so UI work is skipped in
				// that case.
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}

				contentBean = new DDContentBean(res);
				coverlayer_layout.hideAll();

				// The title is put in front of the body so the helper renders both; for title "A"
				// and content "B" this gives "A<p>B</p><p><br/></p>", which replaces the original
				// content value.
				String webContent = contentBean.getValue("title") + "<p>" + contentBean.getValue("content") + "</p><p><br/></p>";
				contentBean.setValue("content", webContent);

				mMixTextHelper.adapterData(contentBean, false);
			}

			@Override
			public void onError(NetCode netCode) {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				// The failure layer uses the retry listener, so the user can tap it to load again.
				coverlayer_layout.showFailure();
				Toast.makeText(mContext, netCode.msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 初始化层 *title & other layers
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("投稿详情");
		actionBar.setBackgroundDrawable(DDThemeColorUtils.getNavbarBg(mContext));
	}
}
