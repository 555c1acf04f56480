/*
 * Builds a list item with a two-line title and a row of up to three pictures. The constructor
 * sizes the three image views equally from the available width. setData fills them in order from
 * getImages and passes an empty URL to any view beyond the number of images. The views and sizes
 * set in the constructor are reused on each bind.
 */
package com.alsavo.ui.component.v2;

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

    private DDImageView[] imgViews = null;

    private int picWidth;
    private int picHeight;

    public ItemView7_5(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        holder = DDUIApplication.getView(R.layout.cmp_item_7_5);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);
        tv_title.setMaxLines(2);

        // The array is built after injection because it copies the field references at this
        // moment; built at field initialization it would hold nulls.
        imgViews = new DDImageView[] { iv_indexpic1, iv_indexpic2, iv_indexpic3 };
        // The available width is the screen less margins and paddings; two 10-dip gaps are removed
        // and the rest is split in three. For example, 600 px with toDip(10) = 20 gives (600 - 40)
        // / 3 = 186.
        picWidth = (DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight)
                - DDScreenUtils.to320(listConfig.itemPaddingLeft)
                - DDScreenUtils.to320(listConfig.itemPaddingRight) - DDScreenUtils.toDip(10) * 2) / 3;
        // Example: 186 × 0.63 = 117.18 becomes 117.
        picHeight = (int) (picWidth * 0.63);
        LinearLayout.LayoutParams picParams1 = (LinearLayout.LayoutParams) iv_indexpic1.getLayoutParams();
        LinearLayout.LayoutParams picParams2 = (LinearLayout.LayoutParams) iv_indexpic2.getLayoutParams();
        LinearLayout.LayoutParams picParams3 = (LinearLayout.LayoutParams) iv_indexpic3.getLayoutParams();
        picParams1.width = picWidth;
        picParams2.width = picWidth;
        picParams3.width = picWidth;
        picParams1.height = picHeight;
        picParams2.height = picHeight;
        picParams3.height = picHeight;
        iv_indexpic1.setLayoutParams(picParams1);
        iv_indexpic2.setLayoutParams(picParams2);
        iv_indexpic3.setLayoutParams(picParams3);

        initCornerViews(0, 0, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight), 0);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);

        tv_title.setValue(getTitle(), true);

        List<DDImage> images = getImages();
        // The loop starts at the image count, so only views without an image get an empty URL. One
        // image sends empty URLs to views 1 and 2, three or more images skip the loop, and a null
        // or empty list covers all three views.
        for (int i = images == null ? 0 : images.size(); i < imgViews.length; i++) {
            DDImageLoader.loadImage(mContext, "", imgViews[i], DDFirstFadeInDisplay.getDefaultListener());
        }

        if (images != null && images.size() > 0) {
            for (int i = 0; i <= images.size() - 1; i++) {
                // Images past the third are ignored; five images fill the three views and drop the
                // last two.
                if (i >= imgViews.length) {
                    break;
                }
                String imgUrl = images.get(i).getImageUrl(picWidth, picHeight);

                DDImageLoader.loadImage(mContext, imgUrl, imgViews[i],
                        DDFirstFadeInDisplay.getDefaultListener());
            }
        }

    }

}
