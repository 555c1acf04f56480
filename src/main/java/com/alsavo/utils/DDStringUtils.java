/*
 * String helper that picks the first non-empty value from a list of candidates.
 */
package com.alsavo.utils;

import android.text.TextUtils;

public class DDStringUtils {

    public static String getFirstNotEmpty(String... texts) {
        // Null and empty strings are skipped: ("", null, "a") returns "a". With no argument or no
        // match, "" is returned, never null.
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }
}
