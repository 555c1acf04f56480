package com.alsavo.app.list.v2;

import android.content.Context;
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

import java.util.List;

public class ItemView7_5 extends DDComponentBase {
	@InjectByName
	private DDTextView tv_title;
	@InjectByName
	private DDImageView iv_indexpic1;
	@InjectByName
	private DDImageView iv_indexpic2;
	@InjectByName
	private DDImageView iv_indexpic3;
	private int picWidth, picHeight;
	/**
	 * Holds the three picture views in slot order so setData can address them by index.
	 */
	private DDImageView[] imgViews = null;

	public ItemView7_5(Context context, DDModule ddModule, DDListConfig listConfig) {
		super(context, ddModule, listConfig);
		holder = DDUIApplication.getView(R.layout.item_7_5);
		Injection.init2(this, holder);
		initView();

		tv_title.init(listConfig.title);
		tv_title.setMaxLines(2);

		imgViews = new DDImageView[] { iv_indexpic1, iv_indexpic2, iv_indexpic3 };
		// Usable width is the screen minus item margins, item padding and two 10-dip gaps between
		// the pictures.
		int totalWidth = DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight) - DDScreenUtils.to320(listConfig.itemPaddingLeft)
				- DDScreenUtils.to320(listConfig.itemPaddingRight) - DDScreenUtils.toDip(10) * 2;
		picWidth = totalWidth / 3;

		// Example: if totalWidth is 600, picWidth is 200 and picHeight is (int) (200 * 0.63) =
		// 126.
		picHeight = (int) (picWidth * 0.63);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_indexpic1.getLayoutParams();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_indexpic2.getLayoutParams();
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) iv_indexpic3.getLayoutParams();
		params1.width = picWidth;
		params2.width = picWidth;
		params3.width = picWidth;
		params1.height = picHeight;
		params2.height = picHeight;
		params3.height = picHeight;

		iv_indexpic1.setLayoutParams(params1);
		iv_indexpic2.setLayoutParams(params2);
		iv_indexpic3.setLayoutParams(params3);

		initCornerViews(0, 0, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(getTitle(), true);
		List<DDImage> images = getImages();
		// Slots past the image count get an empty url first: with one image, slots 1 and 2 are
		// cleared; with three or more images this loop does not run.
		for (int i = images == null ? 0 : images.size(); i < 3; i++) {
			DDImageLoader.loadImage(mContext, "", imgViews[i], DDFirstFadeInDisplay.getDefaultListener());
		}
		if (images == null || images.size() <= 0)
			return;
		// At most the first three images are loaded, so a list of five still fills only slots 0 to
		// 2.
		for (int i = 0; i <= images.size() - 1 && i < 3; i++) {
			String url = images.get(i).getImageUrl(picWidth, picHeight);
			DDImageLoader.loadImage(mContext, url, imgViews[i], DDFirstFadeInDisplay.getDefaultListener());
		}
	}
}
