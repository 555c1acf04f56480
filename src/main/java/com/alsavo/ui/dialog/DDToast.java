/*
 * Shows a short Android toast with the given message.
 */
package com.alsavo.ui.dialog;

import android.content.Context;
import android.widget.Toast;

public class DDToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
