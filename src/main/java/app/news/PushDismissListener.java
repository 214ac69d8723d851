/*
 * Click handler that cancels notification 1006 through NotificationHelper, starts sharing with a
 * value read from the activity, and then finishes the activity, in that order.
 */
package app.news;

import android.view.View;

import cn.jpush.android.ui.PushActivity;

public final class PushDismissListener implements View.OnClickListener {
    final PushActivity activity;

    public PushDismissListener(PushActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NotificationHelper.cancel(PushActivity.ˊ(activity),1006, activity);
        ShareHelper.startShare(activity,PushActivity.ˋ(activity),0);
        activity.finish();
    }
}
