/*
 * Click handler for the share button: it checks the remaining character count and the network,
 * then for the chosen share site either runs ShareActivity's ShareTask with the text and that
 * site's credentials or, when the bind text's tag is false, starts login or authorization first.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.quavivik.krnews.R;
import com.quavivik.krnews.ShareActivity;
import com.quavivik.loginmodule.LoginActivity;

public class ShareClickListener implements View.OnClickListener {

    final ShareActivity  activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ShareTextWatcher stores 140 minus the text length, so exactly 140 means nothing was
        // typed, and a 150-character text gives -10, the too-long case.
        if (ShareActivity.getRemainingLength(activity) == 140) {
            activity.shortToast(R.string.shareContentIsEmpty);
        } else if (ShareActivity.getRemainingLength(activity) < 0) {
            activity.shortToast(R.string.shareContentIsTooLong);
        } else if (!HttpHelper.isNetworkAvailable(activity)) {
            activity.shortToast(R.string.NetWorkUnavailable);
        } else if (ShareActivity.getShareSite(activity).equals("suisui")) {
            // The bind text's tag must hold a Boolean; true means this site is bound, so the
            // stored user id and name are sent along with the text.
            if ((Boolean) ShareActivity.getBindText(activity).getTag()) {
                activity.new ShareTask().execute("suisui", ShareActivity.getShareEdit(activity).getText().toString(),
                        ShareActivity.getSuisuiUserId(activity), ShareActivity.getSuisuiUserName(activity));
            } else {
                activity.startActivity(new Intent(activity,LoginActivity.class));
            }
        } else if (ShareActivity.getShareSite(activity).equals("sina")) {
            if ((Boolean) ShareActivity.getBindText(activity).getTag()) {
                activity.new ShareTask().execute("sina", ShareActivity.getShareEdit(activity).getText().toString(),
                        ShareActivity.getSinaToken(activity), ShareActivity.getSinaTokenSecret(activity));
            } else {
                // A new AuthHelper is stored on the activity before authorize is called on it.
                ShareActivity.setAuthHelper(activity,new AuthHelper(AuthHelper.APP_KEY, AuthHelper.APP_SECRET));
                ShareActivity.getAuthHelper(activity).authorize(activity, AuthHelper.REDIRECT_URL, AuthHelper.SCOPE,
                        AuthHelper.AUTH_URL, AuthHelper.TOKEN_URL);
            }
        }
    }
}
