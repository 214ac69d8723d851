/*
 * Connects the list's footer to the activity's task that loads older items.
 */
package app.news;

import com.quavivik.krnews.LatestActivity;

import java.util.List;

/**
 * "More" loads the items older than the last one shown.
 */
public class LatestRefreshOldListener implements LoadMoreListView.OnRefreshOldListener {
    final LatestActivity activity;

    public LatestRefreshOldListener(LatestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshOld() {
        List<NewsItem> items = LatestActivity.getItems(activity);
        // The last item's pub date becomes the end time of the next page. The list must hold at
        // least one item, or get(-1) throws.
        activity.new OldLatestTask(null).execute(items.get(items.size() - 1).getPubDate());
    }
}
