/*
 * Click listener that forwards a tap to LoginFragment.loadCaptcha, which loads the captcha.
 */
package com.bugtags.library.fragment;

import android.view.View;

class CaptchaClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    CaptchaClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.loadCaptcha();
    }
}
