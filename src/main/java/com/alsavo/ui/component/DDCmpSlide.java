/*
 * Full-width image pager for an embedded component. showItems sets the pager height, installs an
 * adapter that builds one image per page, and adds a listener that updates the caption.
 * showCurrent is the hook called for the first page and on each page change, and subclasses extend
 * it.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;

import java.util.List;

/**
 * 组件：可左右滑动的图片，显示当前一张的标题
 */
public class DDCmpSlide extends DDCmpBase {

	/**
	 * Filled by the base class injection, like the inherited fields.
	 */
	@InjectByName
	protected ViewPager cmp_pager;
	@InjectByName
	protected TextView tv_indicator;

	public DDCmpSlide(Context context, DDModule module) {
		super(context, module, R.layout.dd_cmp_slide);
	}

	@Override
	protected void showItems(final List<DDListItemBean> items) {
		final int width = DDScreenUtils.WIDTH;
		// The height is half the width, for example 720x360, and the same size is requested for
		// each image.
		final int height = width / 2;
		cmp_pager.getLayoutParams().height = height;
		cmp_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the ImageView itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(mContext);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				DDListItemBean item = items.get(position);
				DDImageLoader.loadImage(mContext, item.indexPic == null ? "" : item.indexPic.getImageUrl(width, height),
						image, DDFirstFadeInDisplay.getDefaultListener());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are removed when the pager drops them, so only nearby pages stay in the
				// container.
				container.removeView((View) object);
			}
		});
		// setOnPageChangeListener replaces any earlier listener, so rebinding does not pile up
		// callbacks.
		cmp_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCurrent(items, position);
			}
		});
		// The caption for page 0 is set at once, because onPageSelected is not called for the
		// initial page.
		showCurrent(items, 0);
	}

	protected void showCurrent(List<DDListItemBean> items, int position) {
		// position must lie within items.
		tv_title.setText(items.get(position).title);
	}
}
