/*
 * Parses the service answer to a code request from LoginFindPasswordByPhoneActivity and links it
 * to that screen's countdown.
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
 * The answer to "send me a code" on the reset screen: a sent code starts the countdown.
 */
public class SendDynamicCodeCallback extends ResultCallback {
    final LoginFindPasswordByPhoneActivity activity;

    public SendDynamicCodeCallback(LoginFindPasswordByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // Code "0" means the code was sent; the 10003 message starts common.CountdownHandler's
            // one-second loop on the code button.
            if (TextUtils.equals(json.getString("code"), "0")) {
                LoginFindPasswordByPhoneActivity.getHandler(activity).sendEmptyMessage(10003);
            } else {
                // Other codes show the service's message and leave the countdown unstarted.
                LoginHelper.showMessage(activity, R.id.contentView, json.getString("message"));
            }
        } catch (JSONException e) {
            // A malformed answer is only logged; nothing is shown.
            e.printStackTrace();
        }
    }
}
