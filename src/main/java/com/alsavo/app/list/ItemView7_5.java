/*
 * Builds a list row from layout item_7_5 with a two-line title and three equal thumbnails. The
 * constructor sizes the three image views once and keeps that size in picWidth and picHeight.
 * setData later passes that size to getImageUrl, so each image is requested at the size it is
 * drawn. setData first loads an empty URL into the slots with no child data, then loads one child
 * image into each remaining slot.
 */
package com.alsavo.app.list;

import android.content.Context;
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

public class ItemView7_5 extends DDBaseItemView {
	@InjectByName
	private DDImageView iv_indexpic1;
	@InjectByName
	private DDImageView iv_indexpic2;
	@InjectByName
	private DDImageView iv_indexpic3;
	@InjectByName
	private DDTextView tv_title;

	/**
	 * Holds the three thumbnail views in display order. It is filled only after the constructor's
	 * injection step, since it reads the injected fields.
	 */
	private DDImageView[] imgViews = null;
	private int picWidth;
	private int picHeight;

	public ItemView7_5(Context context, DDModule module, final DDListConfig listConfig) {
		super(context, module, listConfig);
		holder = DDUIApplication.getView(R.layout.item_7_5);
		Injection.init2(this, holder);
		initView();
		tv_title.init(listConfig.title);
		tv_title.setMaxLines(2);
		imgViews = new DDImageView[] { iv_indexpic1, iv_indexpic2, iv_indexpic3 };
		// 计算缩图尺寸
		int w = (DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight) - DDScreenUtils.to320(listConfig.itemPaddingLeft) - DDScreenUtils.to320(listConfig.itemPaddingRight) - DDScreenUtils.toDip(10)
				* 2)
				/ 3;
		// The width is what remains after both margins, both paddings and 10 dip taken twice,
		// split in three. The height is 0.63 of that width, truncated. For a remainder of 660 px,
		// w = 220 and h = 138.
		int h = (int) (w * 0.63);
		picWidth = w;
		picHeight = h;
		// 计算布局尺寸
		LinearLayout.LayoutParams picParams1 = (LinearLayout.LayoutParams) iv_indexpic1.getLayoutParams();
		LinearLayout.LayoutParams picParams2 = (LinearLayout.LayoutParams) iv_indexpic2.getLayoutParams();
		LinearLayout.LayoutParams picParams3 = (LinearLayout.LayoutParams) iv_indexpic3.getLayoutParams();
		picParams1.width = w;
		picParams2.width = w;
		picParams3.width = w;
		picParams1.height = h;
		picParams2.height = h;
		picParams3.height = h;
		iv_indexpic1.setLayoutParams(picParams1);
		iv_indexpic2.setLayoutParams(picParams2);
		iv_indexpic3.setLayoutParams(picParams3);
		initCornerViews(0, 0, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(mListItemBean.title, true);
		// Loads an empty URL into each slot that has no matching child. With 2 children only slot
		// 2 gets it, with null children all three do, and with 3 or more children none do.
		for (int i = mListItemBean.childsData == null ? 0 : mListItemBean.childsData.size(); i < imgViews.length; i++) {
			DDImageLoader.loadImage(mContext, "", imgViews[i], DDFirstFadeInDisplay.getDefaultListener());
		}
		if (mListItemBean.childsData != null && mListItemBean.childsData.size() > 0) {
			int index = 0;
			// only as many images as there are image views
			while (index <= mListItemBean.childsData.size() - 1 && index < imgViews.length) {
				String imgUrl = mListItemBean.childsData.get(index).getImageUrl(picWidth, picHeight);
				DDImageLoader.loadImage(mContext, imgUrl, imgViews[index], DDFirstFadeInDisplay.getDefaultListener());
				index++;
			}
		}
	}
}
