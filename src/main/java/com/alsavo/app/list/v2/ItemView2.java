/*
 * Builds a list item with a title above a picture as wide as the item's inner width, its height
 * set by a configured ratio. The constructor picks one of four layouts by style, injects the views
 * and sizes the picture once. setData fills the title and always loads the cover into the picture,
 * with no per-item hiding.
 */
package com.alsavo.app.list.v2;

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
    private int[] layoutIds = { R.layout.item_2_1, R.layout.item_2_2, R.layout.item_2_3, R.layout.item_2_4 };
    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private ImageView ic_play;
    @InjectByName
    private DDImageView iv_indexpic;
    private int picWidth, picHeight;

    public ItemView2(Context context, DDModule ddModule, DDListConfig listConfig) {
        super(context, ddModule, listConfig);
        int layoutID = layoutIds[0];
        // A style outside 0 to 3 falls back to the first layout.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);
        Injection.init2(this, holder);
        initView();

        tv_title.init(listConfig.title);

        // The cast requires a LinearLayout parent; only height and gravity are changed here, not
        // width.
        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
        // Example: WIDTH 1080 with each of the four to320 results equal to 30 gives 1080 - 120 =
        // 960; a whScale of 0.5 then gives a height of 480.
        picWidth = DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight) - DDScreenUtils.to320(listConfig.itemPaddingLeft) - DDScreenUtils.to320(listConfig.itemPaddingRight);
        picHeight = (int) (picWidth * listConfig.indexPic.whScale);
        picParams.height = picHeight;
        picParams.gravity = Gravity.CENTER;
        indexpic_layout.setLayoutParams(picParams);

        // The image view gets the same height so it fills the sized container vertically.
        ViewGroup.LayoutParams ivParams = iv_indexpic.getLayoutParams();
        ivParams.height = picHeight;
        iv_indexpic.setLayoutParams(ivParams);

        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft) - DDScreenUtils.to320(listConfig.itemMarginRight), 0);
    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);
        tv_title.setValue(getTitle(), true);
        DDImage image = getCover();
        // With no cover an empty URL is passed to the loader; nothing is hidden.
        String url = image == null ? "" : image.getImageUrl(picWidth, picHeight);
        DDImageLoader.loadImage(mContext, url, iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());

    }
}
