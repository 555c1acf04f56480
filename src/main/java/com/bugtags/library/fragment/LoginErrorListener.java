/*
 * Passes any Volley request failure to the login fragment's error handler, dropping the error
 * details by passing null as the message.
 */
package com.bugtags.library.fragment;

import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment loginFragment;

    LoginErrorListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        loginFragment.handleLoginError(null);
    }
}
