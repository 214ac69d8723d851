/*
 * Downloads the full topic list and hands it to the database as one batch, reporting how many rows
 * went in.
 */
package app.news;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取全部专题, kept in the Topic table. The result is the number of topics, or -1 on failure.
public class BaseTopicsTask extends AsyncTask<Void, Void, Object> {

    private NewsDatabase dbAdapter;

    public BaseTopicsTask(NewsDatabase dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            JSONArray array = new JSONArray(HttpHelper.post(NewsApiConstants.GET_ALL_TOPIC_URL, "langs=kr"));
            List<ContentValues> rows = new ArrayList<ContentValues>();
            // Text columns are read with getString and numeric ones with getInt, so every object
            // must carry all nine keys.
            String[] texts = { NewsDatabase.COLUMN_TOPIC_TITLE, NewsDatabase.COLUMN_ICON_URL,
                    NewsDatabase.COLUMN_DATE_ADDED, NewsDatabase.COLUMN_LANGS, NewsDatabase.COLUMN_ALIAS };
            String[] numbers = { NewsDatabase.COLUMN_TOPIC_ID, NewsDatabase.COLUMN_IS_ACTIVE,
                    NewsDatabase.COLUMN_ARTICLE_COUNT, NewsDatabase.COLUMN_TYPE };
            // Any missing or mistyped key throws, so replaceTopics is never reached and the table
            // is left as it was; a partial list is never stored.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ContentValues cv = new ContentValues();
                for (String key : texts) {
                    cv.put(key, obj.getString(key));
                }
                for (String key : numbers) {
                    cv.put(key, obj.getInt(key));
                }
                rows.add(cv);
            }
            dbAdapter.replaceTopics(rows);
            // An empty array still calls replaceTopics with no rows and returns 0, which callers
            // can tell apart from the -1 of a failure.
            return rows.size();
        } catch (Exception e) {
            Log.e("error", e.toString());
            return -1;
        }
    }
}
