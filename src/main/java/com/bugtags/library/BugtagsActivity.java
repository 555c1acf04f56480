/*
 * Activity that hosts the SDK's screens and shows the login fragment on first creation.
 */
package com.bugtags.library;

import android.app.Activity;
import android.os.Bundle;

import com.bugtags.library.fragment.LoginFragment;

/**
 * SDK的界面宿主，显示登录页
 */
public class BugtagsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commit();
        }
    }
}
