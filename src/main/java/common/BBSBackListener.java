/*
 * A click listener holding the forum activity; any click on the view it is set on finishes that
 * activity.
 */
package common;

import android.view.View;

import com.quavivik.krnews.BBSActivity;

/**
 * The forum page's back button closes it.
 */
public class BBSBackListener implements View.OnClickListener {
    final BBSActivity activity;

    public BBSBackListener(BBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
