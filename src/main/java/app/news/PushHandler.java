/*
 * Handler that drives a PushActivity by message code: 6 dismisses what PushActivity.ᐝ returns,
 * stores the message text and shows a notification before finishing, while 0, 2 and 4 set the
 * screen orientation and schedule codes 1, 3 and 5 one second later.
 */
package app.news;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.ui.PushActivity;

public final class PushHandler extends Handler {
    final PushActivity activity;

    public PushHandler(final PushActivity inActivityRef) {
        activity = inActivityRef;
    }

    @Override
    public final void handleMessage(final Message inMessage) {
        switch (inMessage.what) {
            case 6: {
                // Code 6 does nothing when PushActivity.ᐝ returns null; otherwise inMessage.obj
                // must be a String.
                if (null != PushActivity.ᐝ(activity)) {
                    PushActivity.ᐝ(activity).dismiss();
                    PushUtils.saveMessage(activity.getApplicationContext(), (String) inMessage.obj);
                    NotificationHelper.show(PushActivity.ˊ(activity), 1007, activity);
                    activity.finish();
                }
            }
            break;
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Pending codes 0 and 1 on the handler PushActivity.ˎ returns are removed before
                // code 1 is posted here with a 1000 ms delay; codes 1 and 3 have no case below, so
                // this handler ignores them.
                PushActivity.ˎ(activity).removeMessages(0);
                PushActivity.ˎ(activity).removeMessages(1);
                sendEmptyMessageDelayed(1, 1000);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                PushActivity.ˎ(activity).removeMessages(2);
                PushActivity.ˎ(activity).removeMessages(3);
                sendEmptyMessageDelayed(3, 1000);
                break;
            case 4:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                PushActivity.ˎ(activity).removeMessages(4);
                PushActivity.ˎ(activity).removeMessages(5);
                sendEmptyMessageDelayed(5, 1000);
                break;
            // Code 5 arrives one second after code 4 and calls PushActivity.ˏ.
            case 5:
                PushActivity.ˏ(activity);
                break;

        }
    }
}
