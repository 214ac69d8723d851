/*
 * A background fetch of one page of a topic's news, bounded by a given end time.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

// 获取专题新闻列表. Parameters: the end time and the topic. The result is a NewsCategory whose
// cateID is the topic.
public class BaseNewsTask extends AsyncTask<String, Void, Object> {

    @Override
    protected Object doInBackground(String... params) {
        try {
            // Only the end time is URL-encoded. The topic is sent as given and must be a plain
            // integer, or parseInt below throws after the request has been made and the task
            // yields null.
            String postData = "langs=kr&count=20&topicID=" + params[1] + "&endTime="
                    + URLEncoder.encode(params[0], "UTF-8");
            String json = HttpHelper.post(NewsApiConstants.GET_LIST_BY_TOPIC_WITH_TIME_URL, postData);
            NewsCategory category = new NewsCategory();
            category.setCateID(Integer.parseInt(params[1]));
            category.setNewsList(HttpHelper.request(json));
            return category;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }
}
