/*
 * TextView subclass that keeps its construction Context and converts an extension field's raw
 * value into display text through DDExtendFieldValueUtils.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.widget.TextView;

import com.alsavo.commons.config.DDExtendFeild;

/**
 * 扩展字段 文本显示 组件
 *
 */
public class DDExtendTextViewBase extends TextView {

    protected Context mContext;

    public DDExtendTextViewBase(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * 处理各种类型的扩展字段
     */
    public String getExtendData(DDExtendFeild textbean, String value) {
        // The field's type and dateFormat decide the conversion; textbean must not be null,
        // because its fields are read directly.
        return DDExtendFieldValueUtils.getValue(value, textbean.type, textbean.dateFormat);
    }
}
