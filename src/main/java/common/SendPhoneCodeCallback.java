/*
 * Decides where the find-password flow goes after the service is asked to send a code: code 0
 * opens the reset screen with the username and phone number, CODE_PHONE_NOT_BOUND opens a dialog
 * with the username only, and any other code keeps this screen and shows the service's message.
 * Both values are read from the activity when the answer arrives, through its static getters.
 */
package common;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.LoginFindPasswordNotBindPhoneDialogActivity;
import com.quavivik.loginmodule.LoginFindPasswordPhoneActivity;
import com.quavivik.loginmodule.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.LoginHelper;
import app.news.ResultCallback;

/**
 * The answer to "send a code to this phone": on success the reset screen opens; when no account
 * has the phone bound, the dialog that offers e-mail instead.
 */
public class SendPhoneCodeCallback extends ResultCallback {
    /** The service's code for a phone that no account has bound. */
    public static final String CODE_PHONE_NOT_BOUND = "2";

    /**
     * The screen that sent the request; its username and phone values are copied into the next
     * screen's intent.
     */
    final LoginFindPasswordPhoneActivity activity;

    public SendPhoneCodeCallback(LoginFindPasswordPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            if (TextUtils.equals(code, "0")) {
                Intent intent = new Intent(activity, LoginFindPasswordByPhoneActivity.class);
                // The extras are keyed username and phonenumber; the receiving screen must read
                // the same keys.
                intent.putExtra("username", LoginFindPasswordPhoneActivity.getUsername(activity));
                intent.putExtra("phonenumber", LoginFindPasswordPhoneActivity.getPhoneNumber(activity));
                activity.startActivity(intent);
            } else if (TextUtils.equals(code, CODE_PHONE_NOT_BOUND)) {
                Intent intent = new Intent(activity, LoginFindPasswordNotBindPhoneDialogActivity.class);
                // Only the username is passed, since no phone is bound to the account.
                intent.putExtra("username", LoginFindPasswordPhoneActivity.getUsername(activity));
                activity.startActivity(intent);
            } else {
                // Any other code, an unknown one included, shows the service's own message.
                LoginHelper.showMessage(activity, R.id.contentView, json.getString("message"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the user stays on this screen with no message.
            e.printStackTrace();
        }
    }
}
