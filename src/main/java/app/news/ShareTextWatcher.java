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
        ShareActivity.setRemaining(activity, 140 - s.toString().length());
        if (ShareActivity.getRemaining(activity) >= 0) {
            ShareActivity.getCountView(activity).setVisibility(View.GONE);
            ShareActivity.getWarnView(activity).setVisibility(View.VISIBLE);
            ShareActivity.getWarnView(activity).setText(ShareActivity.getCountTemplate(activity).replace("#", String.valueOf(ShareActivity.getRemaining(activity))));
        } else {
            ShareActivity.getWarnView(activity).setVisibility(View.GONE);
            ShareActivity.getCountView(activity).setVisibility(View.VISIBLE);
            ShareActivity.getCountView(activity).setText(ShareActivity.getWarnTemplate(activity).replace("#", String.valueOf(-ShareActivity.getRemaining(activity))));
        }
    }

}
