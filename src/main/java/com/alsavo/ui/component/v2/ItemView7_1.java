/*
 * Builds a text-only list item with a title capped at two lines, extra top and bottom padding on
 * the root, and corner setup with no picture size; setData only refreshes the title. The extra 10
 * is added after to320, so it is not scaled.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDTextView;

/**
 * 列表组件(无图片无描述)
 */
public class ItemView7_1 extends DDComponentBase {

    @InjectByName
    private DDTextView tv_title;

    public ItemView7_1(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        holder = DDUIApplication.getView(R.layout.cmp_item_7_1);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);
        tv_title.setMaxLines(2);

        // 上下内边距在配置值基础上各多加10
        item_root.setPadding(
                DDScreenUtils.to320(listConfig.itemPaddingLeft),
                DDScreenUtils.to320(listConfig.itemPaddingTop) + 10,
                DDScreenUtils.to320(listConfig.itemPaddingRight),
                DDScreenUtils.to320(listConfig.itemPaddingBottom) + 10);

        // Picture width and height are 0 because this layout has no picture; the third argument is
        // the screen width minus the item's left and right margins.
        initCornerViews(0, 0, DDScreenUtils.WIDTH
                - DDScreenUtils.to320(listConfig.itemMarginLeft)
                - DDScreenUtils.to320(listConfig.itemMarginRight), 0);

    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);

        tv_title.setValue(getTitle(), false);
    }

}
