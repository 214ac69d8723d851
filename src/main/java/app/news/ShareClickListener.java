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
        if (ShareActivity.getRemaining(activity) == 140) {
            activity.shortToast(R.string.shareContentIsEmpty);
        } else if (ShareActivity.getRemaining(activity) < 0) {
            activity.shortToast(R.string.shareContentIsTooLong);
        } else if (!HttpHelper.isNetworkAvailable(activity)) {
            activity.shortToast(R.string.NetWorkUnavailable);
        } else if (ShareActivity.getPlatform(activity).equals("suisui")) {
            if ((Boolean) ShareActivity.getSwitchView(activity).getTag()) {
                activity.new ShareTask().execute("suisui", ShareActivity.getContentEditText(activity).getText().toString(),
                        ShareActivity.getSuisuiToken(activity), ShareActivity.getSuisuiSecret(activity));
            } else {
                activity.startActivity(new Intent(activity,LoginActivity.class));
            }
        } else if (ShareActivity.getPlatform(activity).equals("sina")) {
            if ((Boolean) ShareActivity.getSwitchView(activity).getTag()) {
                activity.new ShareTask().execute("sina", ShareActivity.getContentEditText(activity).getText().toString(),
                        ShareActivity.getSinaToken(activity), ShareActivity.getSinaSecret(activity));
            } else {
                ShareActivity.setAuth(activity,new ShareAuth(ShareAuth.APP_KEY, ShareAuth.APP_SECRET));
                ShareActivity.getSinaShare(activity).authorize(activity, ShareAuth.REDIRECT_URL, ShareAuth.SCOPE,
                        ShareAuth.AUTH_URL, ShareAuth.TOKEN_URL);
            }
        }
    }
}
