/*
 * Builds a list item with a cover picture whose height is half the screen width and a title of up
 * to two lines. The constructor inflates the layout, injects the named views and fixes their
 * sizes. setData later fills the title and loads the cover at the size computed here.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class ItemView7_6 extends DDComponentBase {
	@InjectByName
	private ImageView ic_play;

	@InjectByName
	private DDImageView iv_indexpic;

	@InjectByName
	private DDTextView tv_title;

	/**
	 * Set once in the constructor and reused by setData, so the requested image URL matches the
	 * size of the slot.
	 */
	private int picWidth, picHeight;

	public ItemView7_6(Context context, DDModule module, DDListConfig config) {
		super(context, module, config);
		holder = DDUIApplication.getView(R.layout.cmp_item_7_6);
		// The tv_title calls below need the injected fields, so injection from holder has to
		// happen first.
		Injection.init2(this, holder);
		initView();
		tv_title.init(config.title);
		tv_title.setMaxLines(2);
		tv_title.setLineSpacing(0, 1.2f);
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_titleParams.topMargin = 16;
		tv_titleParams.leftMargin = 6;
		tv_titleParams.rightMargin = 6;
		tv_title.setLayoutParams(tv_titleParams);
		picWidth = DDScreenUtils.WIDTH;
		// Half the width gives a 2:1 slot; for example, a width of 720 gives a height of 360.
		picHeight = (int) (picWidth * 0.5);
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, picHeight);
		indexpic_layout.setLayoutParams(picParams);
		initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH-DDScreenUtils.to320(config.itemMarginLeft)-DDScreenUtils.to320(config.itemMarginRight),0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(getTitle(), true);
		DDImage image = getCover();
		// A null cover passes an empty URL string instead of dereferencing null.
		DDImageLoader.loadImage(mContext,image==null?"":image.getImageUrl(picWidth, picHeight),
				iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
	}
}
