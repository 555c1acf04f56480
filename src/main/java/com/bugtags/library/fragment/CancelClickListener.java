/*
 * Click listener that forwards a tap to LoginFragment.closeLogin.
 */
package com.bugtags.library.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    CancelClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.closeLogin();
    }
}
