/*
 * Closes the favourites screen when tapped, returning to whatever screen opened it.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.CollectActivity;

public class CollectBackClickListener implements View.OnClickListener {
    final CollectActivity activity;

    public CollectBackClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
