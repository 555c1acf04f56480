/*
 * One row of a component list. It holds the module and list config it was built with, plus the
 * current content item that setData stores. initView and initCornerViews size the row's injected
 * views from that config, scaling design sizes to the screen. The getters read the title, cover
 * and child images from the stored item, and fall back to empty values until setData has run.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.widget.DDItemLayout;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件列表的一行
 */
public class DDComponentBase extends ViewHolder {

    /**
     * Module and list config are fixed at construction; mContentBean changes on every setData.
     */
    protected DDModule mModule;
    protected DDListConfig mListConfig;
    protected DDContentBean mContentBean;

    /**
     * Injection.init2 fills fields carrying this annotation, including fields declared in
     * superclasses. It looks for a view whose id name equals the field name, so renaming a field
     * breaks the lookup.
     */
    @InjectByName
    protected DDItemLayout item_root;
    @InjectByName
    protected FrameLayout indexpic_layout;
    @InjectByName
    protected FrameLayout item_corner_layout;

    public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
        super(context);
        this.mModule = module;
        this.mListConfig = listConfig;
    }

    /**
     * 按列表配置设置行的内外边距
     */
    protected void initView() {
        // Sizes are in the 320-wide design unit. For example, itemPaddingLeft 10 on a
        // 1080-pixel-wide screen gives 10*1080/320 = 33.75, which truncates to 33 px.
        item_root.setPadding(DDScreenUtils.to320(mListConfig.itemPaddingLeft),
                DDScreenUtils.to320(mListConfig.itemPaddingTop),
                DDScreenUtils.to320(mListConfig.itemPaddingRight),
                DDScreenUtils.to320(mListConfig.itemPaddingBottom));
        // The cast needs the parent to give item_root margin-capable layout params. The params are
        // set back so the new margins take effect.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item_root.getLayoutParams();
        lp.leftMargin = DDScreenUtils.to320(mListConfig.itemMarginLeft);
        lp.rightMargin = DDScreenUtils.to320(mListConfig.itemMarginRight);
        item_root.setLayoutParams(lp);
    }

    /**
     * 角标层：有图时盖在图上，无图时横跨整行
     */
    protected void initCornerViews(int picWidth, int picHeight, int itemWidth, int itemHeight) {
        ViewGroup.LayoutParams lp = item_corner_layout.getLayoutParams();
        // Both picture sizes must be positive to cover the picture. With 0 for either, the layer
        // takes itemWidth and, if itemHeight is 0 or less, the full parent height.
        if (picWidth > 0 && picHeight > 0) {
            lp.width = picWidth;
            lp.height = picHeight;
        } else {
            lp.width = itemWidth;
            lp.height = itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        item_corner_layout.setLayoutParams(lp);
    }

    @Override
    public void setData(int position, Object data) {
        // Only DDComponentBean data is accepted; any other type fails the cast. The config part is
        // not kept here.
        mContentBean = ((DDComponentBean) data).content;
    }

    public String getTitle() {
        return getTitle(mContentBean);
    }

    public String getTitle(DDContentBean bean) {
        // Returns an empty string rather than null when there is no content, so callers can set it
        // on a TextView directly.
        return bean == null ? "" : bean.getTitle();
    }

    public DDImage getCover() {
        return mContentBean == null ? null : mContentBean.getCover();
    }

    /**
     * 内容的多张图片(childs_data)
     */
    public List<DDImage> getImages() {
        List<DDImage> images = new ArrayList<>();
        // childs_data is read as a JSON array of strings, each string parsed into one DDImage.
        String childs = mContentBean == null ? "" : mContentBean.getValue("childs_data");
        if (!TextUtils.isEmpty(childs)) {
            try {
                JSONArray array = new JSONArray(childs);
                for (int i = 0; i < array.length(); i++) {
                    images.add(DDJsonUtils.parseBean(array.getString(i), DDImage.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return images;
    }
}
