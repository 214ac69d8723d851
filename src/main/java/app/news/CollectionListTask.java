/*
 * Fetches a user's saved items from the server in the background and replaces the local database's
 * copy with them. doInBackground posts the user ID with a fixed language and count, parses the
 * reply as a JSON array, and builds one ContentValues row with four fields per element. It hands
 * the whole list to the database's replaceCollects. It returns "true" on success and null when the
 * request, the parsing or the database call throws.
 */
package app.news;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取用户收藏列表
public class CollectionListTask extends AsyncTask<String, Void, Object> {

    private NewsDatabase callback = null;

    public CollectionListTask(NewsDatabase dbAdapter){
        callback = dbAdapter;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        // Only params[0] is used, and the request asks for at most 100 entries.
        String postData = "userID=" + params[0] + "&langs=kr" + "&count=100";
        try {
            String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetCollectioListByUserID";

            result = HttpHelper.post(url, postData);

            JSONArray jsonObjs = null;
            try {
                // A reply that is not a JSON array throws JSONException here, so nothing is
                // written to the database and null is returned.
                jsonObjs = new JSONArray(result);

                List<ContentValues> contentValues = new ArrayList<ContentValues>();
                int length = jsonObjs.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = jsonObjs.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    // getLong and getString throw if a field is missing, which aborts the whole
                    // list before any row is stored.
                    cv.put("CollectionID", Long.valueOf(obj.getLong("CollectionID")));
                    cv.put("ContentID", Long.valueOf(obj.getLong("ContentID")));
                    cv.put("DateAdded", obj.getString("DateAdded"));
                    cv.put("Title", obj.getString("Title"));

                    contentValues.add(cv);
                }

                // replace to local db caches
                callback.replaceCollects(contentValues);
            } catch (JSONException e2) {
                Log.e("error", e2.toString());
                return null;
            } catch (Exception e3) {
                Log.e("error", e3.toString());
                return null;
            }

            return "true";
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        return null;
    }


}
