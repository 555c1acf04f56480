/*
 * Builds a list row with a title and a thumbnail. The constructor sizes the thumbnail box from
 * screen density once, and setData reuses that size to request the image URL, so each bound row
 * asks for an image that matches its on-screen box.
 */
package com.alsavo.app.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.base.DDBaseItemView;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class ItemView7_3 extends DDBaseItemView {
	@InjectByName
	private DDImageView iv_indexpic;
	@InjectByName
	private DDTextView tv_title;
	private int picWidth;
	private int picHeight;

	public ItemView7_3(Context context, DDModule module, final DDListConfig listConfig) {
		super(context, module, listConfig);
		holder = DDUIApplication.getView(R.layout.item_7_3);
		Injection.init2(this, holder);
		initView();
		tv_title.init(listConfig.title);
		tv_title.setMaxLines(2);
		// 计算缩图尺寸
		int w = (int) (80 * DDScreenUtils.DENSITY);
		int h = (int) (60 * DDScreenUtils.DENSITY);
		picWidth = w;
		picHeight = h;
		// 计算布局尺寸
		indexpic_layout.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(w, h);
		indexpic_layout.setLayoutParams(picParams);
		initCornerViews(w, h, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(mListItemBean.title, true);
		// A null indexPic sends an empty string to the loader rather than calling getImageUrl on
		// null.
		DDImageLoader.loadImage(mContext, (mListItemBean.indexPic == null ? "" : mListItemBean.indexPic.getImageUrl(picWidth, picHeight)), iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
	}
}
