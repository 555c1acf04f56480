/*
 * Base view holder for a component embedded in the mixed list. The constructor inflates a layout
 * and fills the annotated fields. setData shows the component title, clears old rows and calls the
 * subclass showItems. Helpers let subclasses add either a full list row or an image-and-title
 * cell.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.bean.DDListItemData;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.base.DDBaseItemView;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;

import java.util.List;

/**
 * 混排列表中嵌入的组件：标题及其内容
 */
public abstract class DDCmpBase extends ViewHolder {

	protected DDModule mModule;
	/**
	 * The annotated fields are filled by Injection.init2 from the inflated holder.
	 */
	@InjectByName
	protected TextView tv_title;
	@InjectByName
	protected LinearLayout cmp_items;

	public DDCmpBase(Context context, DDModule module, int layoutId) {
		super(context);
		mModule = module;
		holder = DDUIApplication.getView(layoutId);
		// holder must be assigned before injection, and injection completes before subclass
		// constructors use the fields.
		Injection.init2(this, holder);
	}

	@Override
	public void setData(int position, Object data) {
		// data must be a DDListItemData with cmpCfg set.
		DDComponentCfg cmpCfg = ((DDListItemData) data).cmpCfg;
		tv_title.setText(cmpCfg.title);
		if (cmp_items != null) {
			// Clears rows from a previous binding so that a reused holder does not stack entries.
			cmp_items.removeAllViews();
		}
		showItems(cmpCfg.items);
	}

	protected abstract void showItems(List<DDListItemBean> items);

	/** 用列表的一行显示一条内容 */
	protected void addRow(DDBaseItemView row, int position, DDListItemBean item) {
		row.setData(position, item);
		// The row's holder view is appended, so rows stack in the order they are added.
		cmp_items.addView(row.holder);
	}

	/** 图片加标题的单元 */
	protected View createCell(DDListItemBean item, int picWidth, int picHeight) {
		View cell = DDUIApplication.getView(R.layout.dd_cmp_cell);
		((TextView) cell.findViewById(R.id.tv_title)).setText(item.title);
		DDImageView image = (DDImageView) cell.findViewById(R.id.iv_indexpic);
		// The cell image gets the exact pixel size that is also requested in the image URL.
		image.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
		// An item without indexPic loads an empty address instead of a sized URL.
		DDImageLoader.loadImage(mContext, item.indexPic == null ? "" : item.indexPic.getImageUrl(picWidth, picHeight),
				image, DDFirstFadeInDisplay.getDefaultListener());
		return cell;
	}
}
