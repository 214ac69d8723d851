/*
 * Fetches up to 100 hot items for display and stores the same reply as recommend rows.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;

// 获取热门列表: every row is kept in Recommend under column 1000, so "more" pages on locally.
public class HotEntityTask extends AsyncTask<Void, Void, List<NewsItem>> {

    private NewsDatabase dbAdapter;

    public HotEntityTask(NewsDatabase dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    @Override
    protected List<NewsItem> doInBackground(Void... params) {
        try {
            String json = HttpHelper.post(NewsApiConstants.GET_HOT_LIST_URL, "langs=kr&count=100");
            List<NewsItem> items = HttpHelper.request(json);
            // The reply is parsed twice, once into items and once into rows. If that second parse
            // or the database step throws, the task returns null even though the items were
            // parsed.
            dbAdapter.replaceRecommends(RssCateTask.toRecommendRows(new JSONArray(json), 1000), 1000);
            return items;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }
}
