/*
 * Makes a click on its view reload the latest list, through the activity's static reload.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.LatestActivity;

public class LatestRefreshClickListener implements View.OnClickListener {
    final LatestActivity activity;

    public LatestRefreshClickListener(LatestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LatestActivity.reload(activity);
    }
}
