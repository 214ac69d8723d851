/*
 * Handles the server reply to a registration request for a hosting BaseActivity. A loading dialog
 * shows on start and is dismissed on finish unless the activity is finishing. A JSON body with
 * code "0" has its user id, username, token and optional SSO token saved through LoginHelper, and
 * then opens RegisterGetUsernameActivity with the username and user id. Any other code shows the
 * server's message in the content view. Request errors give a short failure toast, and a body that
 * fails to parse is only printed.
 */
package app.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.loginmodule.BaseActivity;
import com.quavivik.loginmodule.LoadDialog;
import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByMailFragment;
import com.quavivik.loginmodule.RegisterGetUsernameActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱注册回调接口
 */
public class RegisterByMailCallback extends ResultCallback {
    /**
     * The host activity of every dialog, toast, save and launch done here. The phone registration
     * shares this callback, passing its own host.
     */
    final BaseActivity activity;

    public RegisterByMailCallback(RegisterByMailFragment fragment) {
        this(RegisterByMailFragment.getHostActivity(fragment));
    }

    public RegisterByMailCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is created with the callback, so the show in onStart and the dismiss in onFinish
     * act on the same instance.
     */
    LoadDialog loadingDialog = new LoadDialog();

    @Override
    public void onFinish() {
        super.onFinish();
        // dismissAllowingStateLoss avoids an exception if the activity's state is already saved,
        // and the call is skipped entirely while the activity is finishing.
        if (!activity.isFinishing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadingDialog.show(activity.getSupportFragmentManager(), "loadingDialog");
    }

    @Override
    public void onError(Throwable throwable, String message) {
        super.onError(throwable, message);
        Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws if code or message is missing, so such a body goes straight to the
            // catch with nothing shown to the user.
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            String tokenString = null;

            if (TextUtils.equals(code, "0")) {
                String username = "";
                String userId = "";

                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject userObject = dataObject.getJSONObject("user");
                userId = userObject.getString("userid");
                username = userObject.getString("username");
                tokenString = dataObject.getString("token");
                // sso_token is optional, and when it is absent an empty string is saved in its
                // place.
                String ssoToken = dataObject.has("sso_token") ? dataObject.getString("sso_token") : "";

                // The login is saved before the next screen is launched, so it is already stored
                // when that activity starts.
                LoginHelper.saveLoginInfo(activity, username, userId, "", tokenString, ssoToken);
                Intent intent = new Intent(activity, RegisterGetUsernameActivity.class);
                Bundle b = new Bundle();
                b.putString("username", username);
                b.putString("userid", userId);
                intent.putExtras(b);
                activity.launchActivity(intent);
            } else {
                LoginHelper.showMessage(activity, R.id.contentView, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
