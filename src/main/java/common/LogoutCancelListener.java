/*
 * Click listener for the logout screen's confirming button.
 */
package common;

import android.view.View;

import com.quavivik.loginmodule.LogoutActivity;

import app.news.LoginHelper;

/**
 * "Confirm logout": clears the login state and closes the screen.
 */
public class LogoutCancelListener implements View.OnClickListener {
    final LogoutActivity activity;

    public LogoutCancelListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logout runs before finish, so the state is cleared before the screen goes away.
        LoginHelper.logout(activity);
        activity.finish();
    }
}
