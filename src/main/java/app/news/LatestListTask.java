/*
 * Posts a form asking for up to 20 items that end at the given time, on a background thread. It
 * returns the request's result, or null when anything fails.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

// 获取最新列表. The parameter is the end time; the result is a List of NewsItem, or null.
public class LatestListTask extends AsyncTask<String, Void, Object> {

    @Override
    protected Object doInBackground(String... params) {
        try {
            // The end time is URL-encoded because it goes into a form body; execute must be given
            // at least one parameter, or params[0] throws and the task returns null.
            String postData = "langs=kr&count=20&endTime=" + URLEncoder.encode(params[0], "UTF-8");
            return HttpHelper.request(HttpHelper.post(NewsApiConstants.GET_LIST_BY_TIME_URL, postData));
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }
}
