/*
 * Builds a list item from cmp_item_7_3 with a two-line title and one cover picture. The picture
 * area is always made visible. The requested image size is a fixed 160 by 120 rather than a value
 * derived from the config, and setData loads the cover at that size on each bind.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.view.View;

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

public class ItemView7_3 extends DDComponentBase {

    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private DDImageView iv_indexpic;

    private int picWidth;
    private int picHeight;

    public ItemView7_3(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        holder = DDUIApplication.getView(R.layout.cmp_item_7_3);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);
        tv_title.setMaxLines(2);

        // These fixed values feed only getImageUrl and initCornerViews; the image view's layout
        // params are not changed to match them here.
        picWidth = 160;
        picHeight = 120;

        indexpic_layout.setVisibility(View.VISIBLE);
        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight), 0);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);

        tv_title.setValue(getTitle(), true);

        DDImage cover = getCover();

        // A missing cover still leads to a load call with an empty URL, so each bind calls the
        // loader once.
        DDImageLoader.loadImage(mContext,
                cover == null ? "" : cover.getImageUrl(picWidth, picHeight), iv_indexpic,
                DDFirstFadeInDisplay.getDefaultListener());

    }

}
