/*
 * Performs the login request off the main thread and delivers the outcome back on the main thread.
 * The request is a form-encoded POST to the server's /login endpoint carrying user, password,
 * captcha and captcha token.
 */
package com.bugtags.library.rest;

import android.os.Handler;
import android.os.Looper;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.network.Http;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.JsonWrapper;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

import java.io.IOException;
import java.net.URLEncoder;

public class LoginRest {

    public static void login(final String user, final String password, final String captcha, final String captchaToken,
                             final Response.Listener<JsonWrapper> listener, final Response.ErrorListener errorListener) {
        // Binding the handler to the main looper makes both callbacks run on the UI thread,
        // whichever thread called login.
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each value is URL-encoded, so a user "a b" is sent as "a+b", and a null
                    // value becomes an empty field.
                    String body = "user=" + encode(user) + "&password=" + encode(password)
                            + "&captcha=" + encode(captcha) + "&captcha_token=" + encode(captchaToken);
                    // The parsed response goes to the listener whatever its ret value, so callers
                    // must check ret themselves.
                    final JsonWrapper response = Http.post(AppConfig.getServerUrl() + "/login",
                            "application/x-www-form-urlencoded", body, null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                    });
                }
            }
        });
    }

    /**
     * The UTF-8 lookup can throw UnsupportedEncodingException, which is an IOException, so it is
     * handled by login's catch.
     */
    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "utf-8");
    }
}
