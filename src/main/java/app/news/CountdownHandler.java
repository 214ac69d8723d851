/*
 * Runs the resend countdown on the phone registration screen by handling message 10003 about once
 * a second. Each message decrements the fragment's counter and shows the send button disabled,
 * with a white background, black text and the seconds left. While the count stays above zero,
 * another 10003 is queued on the fragment's handler one second later. At zero the counter resets
 * to 61 and the button returns to enabled with white text and its initial label.
 */
package app.news;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterByPhoneFragment;

public class CountdownHandler extends Handler {
    final RegisterByPhoneFragment fragment;

    public CountdownHandler(RegisterByPhoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are not handled here and go only to the base handler.
        switch (msg.what) {
            case 10003:
                RegisterByPhoneFragment.getAndDecrementCountdown(fragment);
                RegisterByPhoneFragment.getSendButton(fragment).setBackgroundResource(R.drawable.btn_white_bg_normal);
                RegisterByPhoneFragment.getSendButton(fragment).setTextColor(Color.BLACK);
                // Padding is set again after each background change because a new background
                // resource can replace the view's padding.
                RegisterByPhoneFragment.getSendButton(fragment).setPadding(20, 2, 20, 2);
                RegisterByPhoneFragment.getSendButton(fragment).setEnabled(false);
                RegisterByPhoneFragment.getSendButton(fragment).setText(RegisterByPhoneFragment.getCountdown(fragment) + "秒后重新获取");
                Message tmsg = RegisterByPhoneFragment.getHandler(fragment).obtainMessage(10003);
                if (RegisterByPhoneFragment.getCountdown(fragment) > 0) {
                    RegisterByPhoneFragment.getHandler(fragment).sendMessageDelayed(tmsg, 1000);
                } else {
                    // The value is 61 rather than 60 because the next run decrements before it
                    // displays, so the first number shown is 60.
                    RegisterByPhoneFragment.setCountdown(fragment, 61);
                    RegisterByPhoneFragment.getSendButton(fragment).setBackgroundResource(R.drawable.combin_btn_color);
                    RegisterByPhoneFragment.getSendButton(fragment).setPadding(20, 2, 20, 2);
                    RegisterByPhoneFragment.getSendButton(fragment).setTextColor(Color.WHITE);
                    RegisterByPhoneFragment.getSendButton(fragment).setEnabled(true);
                    RegisterByPhoneFragment.getSendButton(fragment).setText("获取动态码");
                }
                break;
        }
        super.handleMessage(msg);
    }
}
