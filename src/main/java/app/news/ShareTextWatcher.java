/*
 * Keeps the share counter in step with the text: after each edit it stores 140 minus the text
 * length in ShareActivity and shows either the in-limit or the over-limit label, filling the '#'
 * in that label's hint with the count.
 */
package app.news;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivik.krnews.ShareActivity;

public class ShareTextWatcher implements TextWatcher {

    final ShareActivity  activity;

    public ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is String.length, so characters outside the Basic Multilingual Plane count as
        // two.
        ShareActivity.setRemainingLength(activity, 140 - s.toString().length());
        if (ShareActivity.getRemainingLength(activity) >= 0) {
            ShareActivity.getInputCountOutText(activity).setVisibility(View.GONE);
            ShareActivity.getInputCountInText(activity).setVisibility(View.VISIBLE);
            ShareActivity.getInputCountInText(activity).setText(ShareActivity.getInCountHint(activity).replace("#", String.valueOf(ShareActivity.getRemainingLength(activity))));
        } else {
            ShareActivity.getInputCountInText(activity).setVisibility(View.GONE);
            ShareActivity.getInputCountOutText(activity).setVisibility(View.VISIBLE);
            // The over-limit label shows the overflow as a positive number: 150 characters give
            // -10 and the label shows 10.
            ShareActivity.getInputCountOutText(activity).setText(ShareActivity.getOutCountHint(activity).replace("#", String.valueOf(-ShareActivity.getRemainingLength(activity))));
        }
    }

}
