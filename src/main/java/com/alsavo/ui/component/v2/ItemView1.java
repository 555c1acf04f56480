/*
 * Builds a list item with an optional cover picture and a title. The constructor picks a layout by
 * style, sizes the picture area from indexPic and hands the sizes to initCornerViews. setData then
 * fills the title and decides, item by item, whether the picture area shows. picWidth, picHeight
 * and the two visibility flags are set once in the constructor and read again on every setData
 * call.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.log.MLog;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

/**
 * 列表组件(有图片无描述)
 */
public class ItemView1 extends DDComponentBase {

    private int[] layoutIds = new int[]{
            R.layout.cmp_item_1_1,
            R.layout.cmp_item_1_2,
            R.layout.cmp_item_1_3,
            R.layout.cmp_item_1_4};

    @InjectByName
    private DDImageView iv_indexpic;
    @InjectByName
    private DDTextView tv_title;
    private boolean indexPicVisiable;// 是否显示图片模块
    private boolean defaultIsVisiable;// 没有图片时，是否显示图片模块
    private int picWidth;// 图片宽度
    private int picHeight;// 图片高度

    public ItemView1(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        int layoutID = layoutIds[0];
        MLog.log("mlist = " + mListConfig.indexPic);
        if (mListConfig.style == null) {
            mListConfig.style = 0;
        }
        // The style picks one of the four layouts; null has already been turned into 0, and a
        // style outside 0..3, such as 5, keeps cmp_item_1_1.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);
        // Injection runs before initView and before tv_title is touched, since those annotated
        // fields are first read after this call.
        Injection.init2(this, holder);
        initView();
        tv_title.init(mListConfig.title);

        // With no indexPic config both flags become false, so setData never changes the picture
        // area.
        indexPicVisiable = mListConfig.indexPic == null ? false : mListConfig.indexPic.isVisiable;
        defaultIsVisiable = mListConfig.indexPic == null ? false : mListConfig.indexPic.defaultIsVisiable;
        if (indexPicVisiable) {// 如果首页图片模块设置为显示
            picWidth = DDScreenUtils.to320(mListConfig.indexPic.width);
            picHeight = DDScreenUtils.to320(mListConfig.indexPic.height);

            indexpic_layout.setVisibility(View.VISIBLE);
            // The cast requires indexpic_layout to carry LinearLayout.LayoutParams, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            indexpic_layout.setLayoutParams(params);
        } else {
            iv_indexpic.setVisibility(View.GONE);
        }

        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight), 0);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);
        tv_title.setValue(getTitle(), true);

        DDImage cover = getCover();
        String imageUrl = "";
        if (cover != null) {
            imageUrl = cover.getImageUrl(picWidth, picHeight);
        }

        // There are three cases. If the picture area is visible, defaultIsVisiable is false and
        // there is no cover URL, the area is hidden. If the area is visible and either a URL
        // exists or defaultIsVisiable is true, it is shown and the URL, possibly empty, is loaded.
        // If the area is not visible, it stays as the constructor left it.
        if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(imageUrl)) {
            indexpic_layout.setVisibility(View.GONE);
        } else if (indexPicVisiable) {
            indexpic_layout.setVisibility(View.VISIBLE);
            DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic,
                    DDFirstFadeInDisplay.getDefaultListener());
        }
    }

}
