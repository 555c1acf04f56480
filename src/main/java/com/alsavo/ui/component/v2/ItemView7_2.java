/*
 * Builds a text-only list item from cmp_item_7_2 with a title capped at two lines and corner setup
 * without a picture size; setData only refreshes the title.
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

public class ItemView7_2 extends DDComponentBase {

    @InjectByName
    private DDTextView tv_title;

    public ItemView7_2(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);

        holder = DDUIApplication.getView(R.layout.cmp_item_7_2);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);
        tv_title.setMaxLines(2);

        // Both picture sizes are 0 since no picture is shown; the third argument is the screen
        // width less the left and right item margins.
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
