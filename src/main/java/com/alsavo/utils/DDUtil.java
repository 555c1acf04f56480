package com.alsavo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DDUtil {

    /**
     * ISO8601时间转成指定格式
     */
    public static String converIso8601Time(String pattern, String iso8601) throws ParseException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(iso.parse(iso8601));
    }
}
