/*
 * Builds a grid cell with a cover picture and a title, with eachLineCount cells per row. The
 * constructor picks a layout by style and splits the horizontal margins across the cell. It then
 * derives two sizes: picWidth by picHeight, which is passed to getImageUrl and initCornerViews,
 * and cWidth by cHeight, the content size that setData uses for the picture container's height.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.widget.FrameLayout;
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

/**
 * 视频
 */
public class ItemView4 extends DDComponentBase {

    private int[] layoutIds = new int[]{
            R.layout.cmp_item_4_1,
            R.layout.cmp_item_4_2,
            R.layout.cmp_item_4_3,
            R.layout.cmp_item_4_4};

    @InjectByName
    private DDImageView iv_indexpic;
    @InjectByName
    private ImageView ic_play;
    @InjectByName
    private DDTextView tv_title;

    private int picWidth;
    private int picHeight;

    private int cWidth;
    private int cHeight;

    public ItemView4(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        int layoutID = layoutIds[0];
        // A style outside 0..3 keeps cmp_item_4_1.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);

        Injection.init2(this, holder);
        initView();
        item_root.init(mListConfig);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item_root.getLayoutParams();
        int marginLeft = DDScreenUtils.to320(listConfig.itemMarginLeft);
        int marginRight = DDScreenUtils.to320(listConfig.itemMarginRight);
        // Each side gets half its configured margin; marginLeft 10 gives 5, so two neighbouring
        // cells together leave one full margin between them.
        lp.setMargins(marginLeft / 2, 0, marginRight / 2, 0);
        item_root.setLayoutParams(lp);
        tv_title.init(listConfig.title);

        // The integer division runs first: WIDTH 720 with eachLineCount 2 gives 360, then the left
        // and right paddings and the right margin are subtracted. eachLineCount must not be zero.
        cWidth = DDScreenUtils.WIDTH
                / mListConfig.eachLineCount
                - DDScreenUtils.to320(listConfig.itemPaddingLeft)
                - DDScreenUtils.to320(listConfig.itemPaddingRight)
                - DDScreenUtils.to320(listConfig.itemMarginRight);
        // picWidth is the raw per-cell share of the screen and is used as the requested image
        // size.
        picWidth = DDScreenUtils.WIDTH / mListConfig.eachLineCount;
        picHeight = (int) (picWidth * 1.0 * mListConfig.indexPic.whScale);

        // This scales picHeight by cWidth/picWidth to keep the aspect ratio. For example, picWidth
        // 360, picHeight 202 and cWidth 320 give 179.55, truncated to 179.
        cHeight = (int) (picHeight * 1.0 * cWidth / picWidth);

        initCornerViews(picWidth, picHeight, cWidth, cHeight);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);

        tv_title.setValue(getTitle(), false);

        DDImage cover = getCover();
        if (cover != null) {
            // The container gets a cHeight-tall layout only when a cover exists; without one it
            // keeps whatever params it already had.
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, cHeight);
            indexpic_layout.setLayoutParams(picParams);
            DDImageLoader.loadImage(mContext,
                    cover.getImageUrl(picWidth, picHeight), iv_indexpic,
                    DDFirstFadeInDisplay.getDefaultListener());
        } else {
            DDImageLoader.loadImage(mContext, "", iv_indexpic,
                    DDFirstFadeInDisplay.getDefaultListener());
        }

    }

}
