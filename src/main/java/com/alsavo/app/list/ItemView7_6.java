/*
 * Builds a full-width list row from layout item_7_6: an image box as tall as half the screen
 * width, with a two-line title that has extra line spacing and fixed margins. The constructor
 * fixes the box size once. setData then loads the item's indexPic at that size, or an empty URL
 * when there is none.
 */
package com.alsavo.app.list;

import android.content.Context;
import android.widget.ImageView;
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

public class ItemView7_6 extends DDBaseItemView {
	@InjectByName
	private DDImageView iv_indexpic;
	@InjectByName
	private DDTextView tv_title;
	@InjectByName
	private ImageView ic_play;
	private int picWidth;
	private int picHeight;

	public ItemView7_6(Context context, DDModule module, final DDListConfig listConfig) {
		super(context, module, listConfig);
		holder = DDUIApplication.getView(R.layout.item_7_6);
		Injection.init2(this, holder);
		initView();
		tv_title.init(listConfig.title);
		tv_title.setMaxLines(2);
		tv_title.setLineSpacing(0, 1.2f);
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in pixels, so these values of 16 and 6 are not scaled for the
		// screen.
		tv_titleParams.topMargin = 16;
		tv_titleParams.leftMargin = 6;
		tv_titleParams.rightMargin = 6;
		tv_title.setLayoutParams(tv_titleParams);
		// 计算缩图尺寸
		int w = DDScreenUtils.WIDTH;
		// The height is half the screen width, truncated, so a 1080 px wide screen gives 540.
		int h = (int) (w * 0.5);
		picWidth = w;
		picHeight = h;
		// 计算布局尺寸
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		// indexpic_layout spans the parent's width but is fixed to height h.
		indexpic_layout.setLayoutParams(picParams);
		initCornerViews(w, h, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(mListItemBean.title, true);
		// A null indexPic still calls loadImage, with an empty URL, rather than leaving the view
		// untouched.
		DDImageLoader.loadImage(mContext, (mListItemBean.indexPic == null ? "" : mListItemBean.indexPic.getImageUrl(picWidth, picHeight)), iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
	}
}
