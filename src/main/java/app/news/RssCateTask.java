/*
 * Background fetch of one recommend column's news list. doInBackground maps the category parameter
 * to a column id, posts a time-bounded query to the list endpoint and parses the reply into a
 * NewsCategory. When saveAll is set and a database was given, it also replaces that column's
 * stored rows with the same reply. Any failure, network or parsing, is logged and yields null, so
 * whoever receives the result must handle null.
 */
package app.news;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取推荐栏目列表. Parameters: the key ("cateID"), the category and the end time. The result's
// cateID is the recommend column (1001-1005) that the category stands for.
public class RssCateTask extends AsyncTask<String, Void, NewsCategory> {

    /**
     * Index i stands for column 1001 + i, so 15041, at index 3, maps to column 1004.
     */
    private static final int[] CATEGORIES = { 15025, 15028, 15024, 15041, 15043 };

    private NewsDatabase dbAdapter;
    /**
     * When false, the fetched list is returned and the database is left untouched.
     */
    private boolean saveAll;

    public RssCateTask(NewsDatabase dbAdapter, boolean saveAll) {
        this.dbAdapter = dbAdapter;
        this.saveAll = saveAll;
    }

    @Override
    protected NewsCategory doInBackground(String... params) {
        try {
            // Stays 0 when the category is not in CATEGORIES; the request still goes out and the
            // result carries column 0.
            int column = 0;
            for (int i = 0; i < CATEGORIES.length; i++) {
                // A non-numeric params[1] throws here, and the task returns null.
                if (CATEGORIES[i] == Integer.parseInt(params[1])) {
                    column = 1001 + i;
                }
            }
            // params[0] names the field and params[1] is its value. Only the begin and end times
            // are URL-encoded as UTF-8, so the spaces and colons in them are sent intact.
            String postData = "langs=kr&count=20&" + params[0] + "=" + params[1] + "&beginTime="
                    + URLEncoder.encode(NewsApiConstants.DEFAULT_DATE, "UTF-8") + "&endTime="
                    + URLEncoder.encode(params[2], "UTF-8");
            String json = HttpHelper.post(NewsApiConstants.GET_LIST_BY_CHILD_CATE_WITH_TIME_URL, postData);

            NewsCategory category = new NewsCategory();
            category.setCateID(column);
            // The same reply is parsed twice: here into the list, and below into database rows.
            category.setNewsList(HttpHelper.request(json));
            if (dbAdapter != null && saveAll) {
                // Any reply that is not a JSON array throws here, which also discards the
                // already-built category because the catch returns null.
                dbAdapter.replaceRecommends(toRecommendRows(new JSONArray(json), column), column);
            }
            return category;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }

    /** A news-list reply as Recommend rows of one column. */
    static List<ContentValues> toRecommendRows(JSONArray array, int column) throws JSONException {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // These text values are copied by key, so the JSON keys must equal the database column
        // names.
        String[] texts = { NewsDatabase.COLUMN_TITLE, NewsDatabase.COLUMN_AUTO_SUMMARY, NewsDatabase.COLUMN_ICON_URL,
                NewsDatabase.COLUMN_LAST_UPDATE_TIME, NewsDatabase.COLUMN_TAGS, NewsDatabase.COLUMN_AUDITOR_NAME,
                NewsDatabase.COLUMN_APP_LIST };
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ContentValues cv = new ContentValues();
            cv.put(NewsDatabase.COLUMN_COLUNM_ID, column);
            cv.put(NewsDatabase.COLUMN_CONTENT_ID, obj.getLong(NewsDatabase.COLUMN_CONTENT_ID));
            cv.put(NewsDatabase.COLUMN_TOPIC_ID, obj.optInt(NewsDatabase.COLUMN_TOPIC_ID));
            cv.put(NewsDatabase.COLUMN_LANGS_PARENT_CATE, obj.optInt(NewsDatabase.COLUMN_LANGS_PARENT_CATE));
            cv.put(NewsDatabase.COLUMN_LANGS_CATE, obj.optInt(NewsDatabase.COLUMN_LANGS_CATE));
            for (String key : texts) {
                cv.put(key, obj.optString(key));
            }
            rows.add(cv);
        }
        return rows;
    }
}
