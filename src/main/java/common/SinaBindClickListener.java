/*
 * Toggles the Sina binding on the account settings screen, using the button's tag as the bound
 * state.
 */
package common;

import android.view.View;
import android.widget.Button;

import com.quavivik.krnews.AccountSettingActivity;
import com.quavivik.krnews.R;

import app.news.AuthHelper;

/**
 * Binds the Sina account through its sign-in page, or, when bound (tag "bind"), unbinds it.
 */
public class SinaBindClickListener implements View.OnClickListener {
    final AccountSettingActivity activity;

    public SinaBindClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button button = AccountSettingActivity.getSinaBindButton(activity);
        // Unbinding deletes the stored sina OAuth record and resets text and tag, so the next
        // click binds again.
        if ("bind".equals(button.getTag())) {
            activity.dbAdapter.deleteOauthByType("sina");
            button.setText(R.string.bind);
            button.setTag(null);
        } else {
            // The new AuthHelper is stored on the activity through setSinaAuth, whose return value
            // then starts authorize.
            AccountSettingActivity.setSinaAuth(activity, new AuthHelper(AuthHelper.APP_KEY, AuthHelper.APP_SECRET))
                    .authorize(activity, AuthHelper.REDIRECT_URL, AuthHelper.SCOPE, AuthHelper.AUTH_URL,
                            AuthHelper.TOKEN_URL);
        }
    }
}
