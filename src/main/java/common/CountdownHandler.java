/*
 * Runs one step per 10003 message: decrement the activity's count, then either show it on the code
 * button while it is above zero, or restore the button and reset the count once it reaches zero.
 * Every step that stays above zero posts the next message one second later, so a single message
 * drives the whole sequence.
 */
package common;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.quavivik.loginmodule.LoginFindPasswordByPhoneActivity;
import com.quavivik.loginmodule.R;

/**
 * Drives the reset screen's resend-code button countdown by reposting message 10003 to itself,
 * as app.news.CountdownHandler does for the phone registration form.
 */
public class CountdownHandler extends Handler {
    final LoginFindPasswordByPhoneActivity activity;

    public CountdownHandler(LoginFindPasswordByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10003) {
            // The returned value is ignored and the count is read again after the step: starting
            // from 3, the button shows 2, then 1, and the third message restores it.
            LoginFindPasswordByPhoneActivity.getAndDecrementCountdown(activity);
            android.widget.Button button = LoginFindPasswordByPhoneActivity.getDynamicCodeButton(activity);
            int count = LoginFindPasswordByPhoneActivity.getCountdown(activity);
            if (count > 0) {
                button.setBackgroundResource(R.drawable.btn_white_bg_normal);
                button.setTextColor(Color.BLACK);
                button.setEnabled(false);
                button.setText(count + "秒后重新获取");
                // Delayed reposting to this same handler keeps every step on its thread, one
                // second apart.
                sendEmptyMessageDelayed(10003, 1000);
            } else {
                // Resetting here means the next sent code starts a fresh countdown from
                // COUNTDOWN_SECONDS.
                LoginFindPasswordByPhoneActivity.setCountdown(activity, LoginFindPasswordByPhoneActivity.COUNTDOWN_SECONDS);
                button.setBackgroundResource(R.drawable.combin_btn_color);
                button.setTextColor(Color.WHITE);
                button.setEnabled(true);
                button.setText("获取动态码");
            }
        }
        super.handleMessage(msg);
    }
}
