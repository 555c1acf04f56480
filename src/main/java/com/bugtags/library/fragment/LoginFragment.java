/*
 * Login screen: the finish, cancel and captcha-image clicks go to listener objects that hold this
 * fragment. submitLogin validates the fields, shows a progress dialog and sends the login with
 * success and error listeners. Both response handlers first dismiss and clear that dialog. On
 * success the user and access token are stored, a sync starts, an avatar service may be started,
 * and the host activity closes.
 */
package com.bugtags.library.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.biz.SyncManager;
import com.bugtags.library.biz.UserSession;
import com.bugtags.library.network.ImageLoader;
import com.bugtags.library.rest.LoginRest;
import com.bugtags.library.utils.JsonWrapper;
import com.bugtags.library.utils.Logger;

import java.util.UUID;

public class LoginFragment extends BaseFragment {
    private EditText usernameEdit;
    private EditText passwordEdit;
    /**
     * Row holding the captcha input; submitLogin asks for a captcha only while this row is
     * visible.
     */
    RelativeLayout captchaLayout;
    private EditText captchaEdit;
    private ImageView captchaImage;

    /**
     * Random token put on each captcha image URL and sent again with the login request. It stays
     * null until loadCaptcha runs with a non-null captchaUrl.
     */
    private String captchaToken;
    /**
     * Base URL for captcha images; while it is null, loadCaptcha does nothing.
     */
    String captchaUrl;

    /**
     * Progress dialog from submitLogin. The null checks let either handler run even when no dialog
     * is showing.
     */
    private AlertDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_login;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        container.findViewById(R.id.finishButton).setOnClickListener(new SubmitClickListener(this));
        container.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));

        usernameEdit = (EditText) container.findViewById(R.id.usernameText);
        passwordEdit = (EditText) container.findViewById(R.id.passwordText);
        captchaLayout = (RelativeLayout) container.findViewById(R.id.captchaView);
        captchaEdit = (EditText) container.findViewById(R.id.captchaText);
        captchaImage = (ImageView) container.findViewById(R.id.captchaImage);
        captchaImage.setOnClickListener(new CaptchaClickListener(this));
    }

    @Override
    public void onPause() {
        onFragmentPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        onFragmentResume();
        super.onResume();
    }

    /**
     * Expects a "user" object and an "access_token" string in the response. Both are stored before
     * sync() is called.
     */
    void handleLoginResponse(final JsonWrapper data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        notifier.show(R.string.btg_login_succeed);

        JsonWrapper userJson = data.getObject("user");
        String token = data.getString("access_token");
        UserSession.getInstance().setUser(userJson);
        AppConfig.setAccessToken(token);
        SyncManager.getInstance().sync();

        // The service gets an avatar start type and the URL only for a non-null user whose avatar
        // string is non-empty.
        if (userJson != null && userJson.getString("avatar").length() > 0) {
            Intent intent = new Intent(getHostActivity(), BugtagsService.class);
            intent.putExtra("start_type", BugtagsService.TYPE_AVATAR);
            intent.putExtra("url", userJson.getString("avatar"));
            getHostActivity().startService(intent);
        }
        getHostActivity().finish();
    }

    void handleLoginError(String errorMessage) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // A null message falls back to the generic failure text.
        if (errorMessage != null) {
            notifier.show(errorMessage);
        } else {
            notifier.show(R.string.btg_login_failed);
        }
    }

    final void loadCaptcha() {
        if (captchaUrl != null) {
            // A fresh UUID on each load makes every image URL distinct, for example
            // base?w=160&h=72&_t=<uuid>. Each new load replaces the token that the login later
            // sends.
            captchaToken = UUID.randomUUID().toString();
            String url = String.format("%s?w=160&h=72&_t=%s", captchaUrl, captchaToken);
            Logger.log(this, "url:" + url);
            ImageLoader.load(captchaImage, url);
        }
    }

    /**
     * Checks run in order: username, then password, then captcha only if its row is visible. The
     * first empty field shows its message and returns before any dialog or request is made. While
     * the row is hidden, captcha stays null.
     */
    final void submitLogin() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String captcha = null;

        if (TextUtils.isEmpty(username)) {
            notifier.show(R.string.btg_login_username_empty);
            return;
        } else if (TextUtils.isEmpty(password)) {
            notifier.show(R.string.btg_login_password_empty);
            return;
        } else if (captchaLayout.getVisibility() == View.VISIBLE) {
            captcha = captchaEdit.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                notifier.show(R.string.btg_login_captcha_needed);
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getHostActivity(), R.style.BtgAlertDialog));
        builder.setMessage(R.string.btg_login_progress);
        loadingDialog = builder.show();
        loadingDialog.setCanceledOnTouchOutside(true);

        LoginRest.login(username, password, captcha, captchaToken, new LoginResponseListener(this), new LoginErrorListener(this));
    }

    /**
     * Finishes the host activity without changing the session or the token.
     */
    final void closeLogin() {
        getHostActivity().finish();
    }
}
