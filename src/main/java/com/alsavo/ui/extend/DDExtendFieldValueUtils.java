/*
 * Turns a stored extended-field value into display text according to a numeric type code. The
 * codes cover plain input, price, ISO-8601 time, address, multi-select, date range and
 * value-with-unit. The shorter overloads fill in style "1" and date format "MM-dd". An empty value
 * gives "", and an empty type is treated as 1. When a typed value fails to parse, the raw value is
 * returned.
 */
package com.alsavo.ui.extend;

import android.text.TextUtils;

import com.alsavo.commons.v2.bean.DDAddress;
import com.alsavo.commons.v2.bean.DDDatearea;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class DDExtendFieldValueUtils {
    /**
     * 处理各种类型的扩展字段
     */
    public static String getValue(String value, String type) {
        return getValue(value, type, "1", "MM-dd");
    }

    public static String getValue(String value, String type, String dateFormat) {
        return getValue(value, type, "1", dateFormat);
    }

    public static String getValue(String value, String type, String neweddstyle, String dateFormat) {
        // A null or empty value returns "" without looking at the type.
        String ret = TextUtils.isEmpty(value) ? "" : value;
        if (!TextUtils.isEmpty(value)) {
            type = TextUtils.isEmpty(type) ? "1" : type;
            // The type must be decimal text, or parseInt throws out of the method; codes outside 1
            // to 7 return the raw value unchanged.
            switch (Integer.parseInt(type)) {
                case 1:// 输入框
                    ret = value;
                    break;
                case 2:// 价格
                    try {
                        String origin = DDJsonUtils.parseJsonBykey(value, "origin");
                        String now = DDJsonUtils.parseJsonBykey(value, "now");
                        DDJsonUtils.parseJsonBykey(value, "division");
                        now = TextUtils.isEmpty(now) ? "" : "现价:￥" + now;
                        origin = TextUtils.isEmpty(origin) ? "" : "原价:￥" + origin;
                        // A space is added only when both parts exist; for example, now "9.9" and
                        // origin "12" give "现价:￥9.9 原价:￥12", and now alone gives "现价:￥9.9".
                        ret = now + (TextUtils.isEmpty(now) || TextUtils.isEmpty(origin) ? "" : " ") + origin;
                    } catch (Exception e) {
                        ret = value;
                        e.printStackTrace();
                    }
                    break;
                case 3:// 时间
                    try {
                        // dateFormat is the output pattern handed to DDUtil for the ISO-8601
                        // input.
                        ret = DDUtil.converIso8601Time(dateFormat, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = value;
                    }
                    break;
                case 4:// 地址
                    try {
                        DDAddress address = DDJsonUtils.parseBean(value, DDAddress.class);
                        // Only the address text of the parsed bean is shown.
                        ret = address.address;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = value;
                    }
                    break;
                case 5:// 多选
                    try {
                        StringBuffer buffer = new StringBuffer();
                        // Each element is joined with commas; for example, ["a","b"] gives "a,b",
                        // and an empty array gives "". Only JSONException is caught here, so text
                        // that is not an array falls back to the raw value.
                        JSONArray array = new JSONArray(value);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                buffer.append(array.get(i));
                                buffer.append(",");
                            }
                            // Drops the comma left after the last element.
                            buffer.deleteCharAt(buffer.length() - 1);
                        }
                        ret = buffer.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ret = value;
                    }
                    break;
                case 6:// 时间区间
                    try {
                        DDDatearea datearea = DDJsonUtils.parseBean(value, DDDatearea.class);
                        // The display form comes entirely from DDDatearea.toString.
                        ret = datearea.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = value;
                    }
                    break;
                case 7:// 单位
                    try {
                        String text = DDJsonUtils.parseJsonBykey(value, "text");
                        String unit = DDJsonUtils.parseJsonBykey(value, "unit");
                        // As with price, the space appears only when both parts are non-empty; for
                        // example, text "5" and unit "kg" give "5 kg".
                        ret = text + (TextUtils.isEmpty(text) || TextUtils.isEmpty(unit) ? "" : " ") + unit;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = value;
                    }
                    break;
            }
        }
        return ret;
    }
}
