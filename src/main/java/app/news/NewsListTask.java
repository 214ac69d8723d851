/*
 * Fetches up to 20 items of one category, bounded by a fixed begin time and the end time in
 * params[0], and returns them in a NewsCategory. params[1] is the category ID: it is sent as text
 * and also parsed to int. The reply is parsed by HttpHelper.request. Any failure is logged and
 * returns null.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONException;

// 获取<日韩新闻>列表
public class NewsListTask extends AsyncTask<String, Void, Object> {

    protected NewsCategory doInBackground(String... params) {
        String cateId = params[1];
        try {
            String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListByParentCateWithTime";

            // Both times are URL-encoded as UTF-8 because they may contain spaces and colons.
            String postData =
                    "langs=kr" + "&count=20" + "&cateID=" + cateId
                            + "&beginTime="
                            + URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")
                            + "&endTime=" + URLEncoder.encode(params[0], "UTF-8");

            String json =
                    HttpHelper.post(url, postData);

            try {
                NewsCategory category = new NewsCategory();
                // A non-numeric category ID throws here, and the task returns null.
                category.setCateID(Integer.parseInt(cateId));
                category.setNewsList(HttpHelper.request(json));
                return category;
            } catch (JSONException e2) {
                Log.e("error", e2.toString());
                return null;
            } catch (Exception e3) {
                Log.e("error", e3.toString());
                return null;
            }
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }
}
