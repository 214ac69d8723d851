/*
 * Bridges the list's load-more event to the activity's AppendCatalogueTask, which receives the
 * date to page from and the category id.
 */
package common;

import com.quavivik.krnews.CatalogueActivity;

import java.util.List;

import app.news.LoadMoreListView;
import app.news.NewsItem;

/**
 * "More" loads the category's items older than the last one shown.
 */
public class CatalogueRefreshOldListener implements LoadMoreListView.OnRefreshOldListener {
    final CatalogueActivity activity;

    public CatalogueRefreshOldListener(CatalogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshOld() {
        List<NewsItem> items = CatalogueActivity.getNewsList(activity);
        // The last item is taken as the oldest shown, so the list must hold at least one item; the
        // id is turned into a string because the task takes strings.
        activity.new AppendCatalogueTask().execute(items.get(items.size() - 1).getPubDate(),
                "" + CatalogueActivity.getCateId(activity));
    }
}
