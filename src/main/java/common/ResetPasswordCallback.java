/*
 * Parses the JSON answer of the reset request for LoginFindPasswordByPhoneActivity.
 */
package common;

import android.text.TextUtils;

import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.LoginHelper;
import app.news.ResultCallback;

/**
 * The answer to the password reset: the service's message, and the screen closes on success.
 */
public class ResetPasswordCallback extends ResultCallback {
    final LoginFindPasswordByPhoneActivity activity;

    public ResetPasswordCallback(LoginFindPasswordByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // The message is shown before the code check, so on success it appears while the
            // activity finishes.
            LoginHelper.showMessage(activity, R.id.contentView, json.getString("message"));
            // Only code "0" counts as success; any other code leaves the screen open for another
            // try.
            if (TextUtils.equals(json.getString("code"), "0")) {
                activity.finish();
            }
        } catch (JSONException e) {
            // A malformed answer is only logged, with no message to the user.
            e.printStackTrace();
        }
    }
}
