/*
 * Background task that fetches the head news list over HTTP, turns each JSON item into a
 * ContentValues row and hands the whole batch to NewsDatabase.replaceHeadNews; its result is 1 on
 * success and 0 on any failure.
 */
package app.news;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//异步加载
public class NewsFetchTask extends AsyncTask<Void, Void, Integer> {

    private NewsDatabase dbAdapter = null;

    public NewsFetchTask(NewsDatabase dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        try {
            String result = HttpHelper.post("http://news.example/api/api_IOSNews.asmx/GetHeadNews",
                    "langs=kr&count=20");
            JSONArray array = new JSONArray(result);
            List<ContentValues> cvs = new ArrayList<ContentValues>();
            // Each item must have ContentID, ImageLink, ImageTitle and ImageUrl; a missing key
            // throws, so the whole batch is dropped before the database is touched.
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                ContentValues value = new ContentValues();
                value.put("ContentID", obj.getLong("ContentID"));
                value.put("ImageLink", obj.getString("ImageLink"));
                value.put("ImageTitle", obj.getString("ImageTitle"));
                value.put("ImageUrl", obj.getString("ImageUrl"));
                cvs.add(value);
            }
            dbAdapter.replaceHeadNews(cvs);
            return 1;
        } catch (Exception e) {
            // Network, parsing and database errors all end here and are only logged.
            Log.e("error", e.toString());
            return 0;
        }
    }


}
