/*
 * Reads the login server's JSON reply for the login fragment. A ret of 0 passes a non-empty data
 * object on to handleLoginResponse. Any other ret shows or hides the captcha panel and reports an
 * error.
 */
package com.bugtags.library.fragment;

import android.view.View;

import com.bugtags.library.utils.JsonWrapper;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class LoginResponseListener implements Response.Listener<JsonWrapper> {
    final LoginFragment loginFragment;

    LoginResponseListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onResponse(JsonWrapper jsonWrapper) {
        Logger.log(this, "response: " + jsonWrapper.getInt("ret"));
        int ret = jsonWrapper.getInt("ret");
        // When ret is 0 but the data object is empty, nothing happens at all.
        if (ret == 0) {
            if (jsonWrapper.getObject("data").size() > 0) {
                final JsonWrapper data = jsonWrapper.getObject("data");
                loginFragment.handleLoginResponse(data);
            }
        } else {
            // These two codes carry a captcha URL in data.url, which is stored on the fragment
            // before loadCaptcha is called.
            if (ret == 100007 || ret == 100006) {
                loginFragment.captchaLayout.setVisibility(View.VISIBLE);
                loginFragment.captchaUrl = jsonWrapper.getObject("data").getString("url");
                loginFragment.loadCaptcha();
            } else {
                loginFragment.captchaLayout.setVisibility(View.GONE);
            }

            // An empty msg becomes null, which is the same call LoginErrorListener makes for a
            // network failure.
            if (jsonWrapper.getString("msg").length() > 0) {
                loginFragment.handleLoginError(jsonWrapper.getString("msg"));
            } else {
                loginFragment.handleLoginError(null);
            }
        }
    }
}
