/*
 * Chooses the account screen from the login state at click time: LogoutActivity when LoginHelper
 * reports a logged-in user, LoginActivity otherwise.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.quavivik.krnews.AccountSettingActivity;
import com.quavivik.loginmodule.LoginActivity;
import com.quavivik.loginmodule.LogoutActivity;

import app.news.LoginHelper;

/**
 * Account settings' login button: the login screen when logged out, the logout screen when in.
 */
public class LoginClickListener implements View.OnClickListener {
    final AccountSettingActivity activity;

    public LoginClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click rather than cached, so it follows logins and logouts made while
        // the settings screen stays open.
        Class<?> screen = LoginHelper.isLogin(activity) ? LogoutActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
