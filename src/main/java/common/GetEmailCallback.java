/*
 * Handles the service answer to the e-mail lookup on the not-bound-phone dialog, reporting the
 * result in the dialog's contentView.
 */
package common;

import android.text.TextUtils;

import com.quavivik.loginmodule.LoginFindPasswordNotBindPhoneDialogActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.LoginHelper;
import app.news.ResultCallback;

/**
 * The answer to "use e-mail": shows the address the account has, or the service's message.
 */
public class GetEmailCallback extends ResultCallback {
    final LoginFindPasswordNotBindPhoneDialogActivity activity;

    public GetEmailCallback(LoginFindPasswordNotBindPhoneDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Calls through first, so whatever ResultCallback does on success still runs.
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // message is read before the code is checked, so an answer without it throws even on
            // success.
            String message = json.getString("message");
            if (TextUtils.equals(json.getString("code"), "0")) {
                // On code 0 the text becomes the dialog's username, a colon and data.email: user1
                // with a@b shows "user1: a@b".
                message = LoginFindPasswordNotBindPhoneDialogActivity.getUsername(activity) + ": "
                        + json.getJSONObject("data").getString("email");
            }
            LoginHelper.showMessage(activity, R.id.contentView, message);
        } catch (JSONException e) {
            // Malformed JSON is only logged; no message is shown.
            e.printStackTrace();
        }
    }
}
