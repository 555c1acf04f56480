/*
 * Supplies a list fragment's adapter whose rows are either plain items or embedded components.
 * Plain items are drawn by one of the ItemView7_N rows, chosen by styleType, and components are
 * chosen by the name in cmpCfg. getItemViewType maps each row to a type, and getItemView builds
 * the matching view holder. getView reuses holders stored as the row view's tag and binds each
 * row's data.
 */
package com.alsavo.app.list;

import android.view.View;
import android.view.ViewGroup;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.bean.DDListItemData;
import com.alsavo.ui.base.DDBasePagerCmpListFragment;
import com.alsavo.ui.component.DDCmpDislocate;
import com.alsavo.ui.component.DDCmpEnhanceSlide;
import com.alsavo.ui.component.DDCmpListUI1;
import com.alsavo.ui.component.DDCmpListUI2;
import com.alsavo.ui.component.DDCmpListUI3;
import com.alsavo.ui.component.DDCmpListUI4;
import com.alsavo.ui.component.DDCmpSlide;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.ViewHolder;

public class ListUI7 extends DDBasePagerCmpListFragment {

	@Override
	protected DataAdapter getAdapter() {
		return new DataAdapter(null) {

			@Override
			public int getPageOffset() {
				// Counts only rows with no cmpCfg, so embedded components do not add to the page
				// offset.
				int count = 0;
				int size = items.size();
				for (int i = 0; i < size; i++) {
					DDListItemData item = (DDListItemData) items.get(i);
					if (item.cmpCfg == null) {
						count++;
					}
				}
				return count;
			}

			@Override
			public int getItemViewType(int position) {
				DDListItemData data = (DDListItemData) getItem(position);
				DDListItemBean item = data.item;
				if (data.cmpCfg == null) {
					// A missing or non-positive styleType falls back to type 3, as does any
					// component name that matches none below.
					return item.styleType == null || item.styleType <= 0 ? 3 : item.styleType;
				} else {
					String itemName = data.cmpCfg.itemName;
					// Names are compared ignoring case. "listui7" maps to 10, which getItemView
					// builds as DDCmpListUI3.
					if ("listui1".equalsIgnoreCase(itemName)) return 8;
					if ("listui2".equalsIgnoreCase(itemName)) return 9;
					if ("listui7".equalsIgnoreCase(itemName)) return 10;
					if ("slider".equalsIgnoreCase(itemName)) return 11;
					if ("listui4".equalsIgnoreCase(itemName)) return 12;
					if ("Dislocate".equalsIgnoreCase(itemName)) return 13;
					if ("EnhanceSlide".equalsIgnoreCase(itemName)) return 14;
				}
				return 3;
			}

			@Override
			public int getViewTypeCount() {
				// The component types go up to 14, and Android's adapter requires every view type
				// to be below this count.
				return 15;
			}

			public ViewHolder getItemView(int position) {
				DDListItemData data = (DDListItemData) getItem(position);
				int styleType = getItemViewType(position);
				if (data.cmpCfg == null) {
					if (styleType == 1) return new ItemView7_1(mContext, module, listConfig);
					if (styleType == 2) return new ItemView7_2(mContext, module, listConfig);
					if (styleType == 3) return new ItemView7_3(mContext, module, listConfig);
					if (styleType == 4) return new ItemView7_4(mContext, module, listConfig);
					if (styleType == 5) return new ItemView7_5(mContext, module, listConfig);
					if (styleType == 6) return new ItemView7_6(mContext, module, listConfig);
					if (styleType == 7) return new ItemView7_7(mContext, module, listConfig);
				}
				if (styleType == 8) return new DDCmpListUI1(mContext, module);
				if (styleType == 9) return new DDCmpListUI2(mContext, module);
				if (styleType == 10) return new DDCmpListUI3(mContext, module);
				if (styleType == 11) return new DDCmpSlide(mContext, module);
				if (styleType == 12) return new DDCmpListUI4(mContext, module);
				if (styleType == 13) return new DDCmpDislocate(mContext, module);
				if (styleType == 14) return new DDCmpEnhanceSlide(mContext, module);
				// Falls back to ItemView7_3, for example for a plain item whose styleType is 15.
				return new ItemView7_3(mContext, module, listConfig);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A view without a tag carries no holder, so it is rebuilt. This also covers the
				// fallback view from a build that failed.
				if (convertView == null || convertView.getTag() == null) {
					try {
						holder = getItemView(position);
						convertView = holder.holder;
						convertView.setTag(holder);
					} catch (Exception e) {
						e.printStackTrace();
						// A failed build yields an empty, untagged View and leaves holder null, so
						// this row is not bound.
						convertView = new View(mContext);
					}
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (holder != null) {
					DDListItemData bean = (DDListItemData) items.get(position);
					// Plain rows get only the inner item, and component rows get the whole
					// DDListItemData with its cmpCfg.
					if (bean.cmpCfg == null) {
						holder.setData(position, bean.item);
					} else {
						holder.setData(position, bean);
					}
				}
				return convertView;
			}
		};
	}
}
