/*
 * Builds a list item that shows a title and an optional index picture, using one of four layouts
 * chosen by the list config's style. The constructor inflates the layout, injects the annotated
 * views and fixes the picture size once from the config. setData then fills the title and loads
 * the cover at that size each time an item is bound. Two indexPic flags copied in the constructor
 * decide, per item, whether the picture area is shown.
 */
package com.alsavo.app.list.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

public class ItemView1 extends DDComponentBase {
    /**
     * Indexed by mListConfig.style, so style 0 to 3 maps to these positions in this order.
     */
    private int[] layoutIds = { R.layout.item_1_1, R.layout.item_1_2, R.layout.item_1_3, R.layout.item_1_4 };
    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private DDImageView iv_indexpic;
    /**
     * Copied from listConfig.indexPic so setData can decide visibility without reading the config
     * again.
     */
    private boolean indexPicVisiable;
    private boolean defaultIsVisiable;
    /**
     * These stay 0 when the picture is disabled, so setData then asks the cover for a URL at size
     * 0 by 0.
     */
    private int picWidth, picHeight;

    public ItemView1(Context context, DDModule ddModule, DDListConfig listConfig) {
        super(context, ddModule, listConfig);
        int layoutID = layoutIds[0];
        // A negative style or one of 4 or more falls back to the first layout instead of indexing
        // past the array.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);
        // Must run before tv_title or iv_indexpic is used, because the @InjectByName fields are
        // filled from holder here.
        Injection.init2(this, holder);
        initView();

        tv_title.init(listConfig.title);

        indexPicVisiable = listConfig.indexPic.isVisiable;
        defaultIsVisiable = listConfig.indexPic.defaultIsVisiable;
        if (indexPicVisiable) {
            picWidth = DDScreenUtils.to320(listConfig.indexPic.width);
            picHeight = DDScreenUtils.to320(listConfig.indexPic.height);
            indexpic_layout.setVisibility(View.VISIBLE);
            // The cast requires indexpic_layout to sit in a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            indexpic_layout.setLayoutParams(params);
        } else {
            indexpic_layout.setVisibility(View.GONE);
        }
        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);
        tv_title.setValue(getTitle(mContentBean), true);
        DDImage image = getCover();
        // A missing cover becomes an empty URL, which the check below treats like a cover without
        // an image.
        String imageUrl = image == null ? "" : image.getImageUrl(picWidth, picHeight);
        // Three cases: picture disabled leaves visibility untouched; enabled with
        // defaultIsVisiable false and an empty URL hides it; otherwise it is shown and loaded,
        // even with an empty URL. Both branches set visibility, so an area hidden for one item is
        // shown again for the next.
        if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(imageUrl)) {
            indexpic_layout.setVisibility(View.GONE);
        } else if (indexPicVisiable) {
            indexpic_layout.setVisibility(View.VISIBLE);
            DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
        }
    }
}
