/*
 * Builds a list item whose cover picture spans the item's inner width, with its height set by
 * indexPic.whScale, plus a title. The constructor picks a layout by style and computes picWidth
 * and picHeight once. It applies that height to both the picture container and the image view,
 * then passes the sizes to initCornerViews. setData reuses the same sizes to request a cover URL.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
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

public class ItemView2 extends DDComponentBase {

    private int[] layoutIds = new int[]{
            R.layout.cmp_item_2_1,
            R.layout.cmp_item_2_2,
            R.layout.cmp_item_2_3,
            R.layout.cmp_item_2_4};

    @InjectByName
    private DDImageView iv_indexpic;
    @InjectByName
    private ImageView ic_play;
    @InjectByName
    private DDTextView tv_title;

    private int picWidth;
    private int picHeight;

    public ItemView2(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        int layoutID = layoutIds[0];
        if (mListConfig.style == null) {
            mListConfig.style = 0;
        }
        // A null style has already become 0; a style outside 0..3 keeps cmp_item_2_1.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);

        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
        // The width is the screen width less the item's left and right margins and paddings, each
        // scaled by to320.
        picWidth = DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight)
                - DDScreenUtils.to320(listConfig.itemPaddingLeft)
                - DDScreenUtils.to320(listConfig.itemPaddingRight);
        // Example: picWidth 301 with whScale 0.75 gives 225.75, which the cast truncates to 225.
        // indexPic is read without a null check, so this item needs an indexPic config.
        picHeight = (int) (picWidth * listConfig.indexPic.whScale);

        // Only the height is set on the container, so its width stays as the layout defines it;
        // the gravity centers it in its LinearLayout parent.
        picParams.height = picHeight;
        picParams.gravity = Gravity.CENTER;
        indexpic_layout.setLayoutParams(picParams);

        ViewGroup.LayoutParams indexPic = iv_indexpic.getLayoutParams();
        indexPic.height = picHeight;
        iv_indexpic.setLayoutParams(indexPic);

        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight), 0);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);

        tv_title.setValue(getTitle(), true);

        DDImage cover = getCover();

        // With no cover the loader still receives an empty URL, so it is called on every bind.
        DDImageLoader.loadImage(mContext,
                cover == null ? "" : cover.getImageUrl(picWidth, picHeight), iv_indexpic,
                DDFirstFadeInDisplay.getDefaultListener());

    }

}
