/*
 * Click listener that forwards a tap to LoginFragment.submitLogin.
 */
package com.bugtags.library.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    SubmitClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.submitLogin();
    }
}
