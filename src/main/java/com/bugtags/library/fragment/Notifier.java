/*
 * Shows short Toast messages to the user, either as plain text or from a string resource id that
 * is resolved through the stored context.
 */
package com.bugtags.library.fragment;

import android.content.Context;
import android.widget.Toast;

/**
 * 给用户的提示
 */
public class Notifier {
    private final Context context;

    Notifier(Context context) {
        this.context = context;
    }

    public void show(int resId) {
        show(context.getString(resId));
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
