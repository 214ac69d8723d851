/*
 * Each tap starts a new load task.
 */
package app.news;

import android.view.View;

import com.quavivik.krnews.CollectActivity;

/**
 * Fetches the user's favourites again.
 */
public class CollectRefreshClickListener implements View.OnClickListener {
    final CollectActivity activity;

    public CollectRefreshClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An inner task needs its outer activity, hence activity.new; every tap starts a fresh
        // task, even while one is still running.
        activity.new CollectLoadTask(activity.dbAdapter).execute(activity.getLoginUserId());
    }
}
