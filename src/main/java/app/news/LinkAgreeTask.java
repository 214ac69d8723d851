/*
 * Background task that posts a form-encoded "agree" request for a link. It returns the raw
 * response text, or null if building or sending the request throws.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

public class LinkAgreeTask extends AsyncTask<String, Void, Object> {
    @Override
    protected String doInBackground(String... params) {
        // 顶操作
        String http = "http://www.news-api.example/api/api_IOSNews.asmx/AddLinkAgree";
        String resXML;
        try {
            // params are the link id, user id and user name. Only the name is URL-encoded, and
            // String.valueOf turns a null name into the text "null".
            String body = "linkID=" + params[0] + "&userID=" + params[1]
                    + "&userName=" + URLEncoder.encode(String.valueOf(params[2]), "UTF-8") + "&langs=kr"
                    + "&valCode=YOUR_VAL_CODE";
            resXML = HttpHelper.post(http, body);
            return resXML;

        } catch (Exception e) {
            Log.e("error", e.toString());
        }

        return null;
    }

}
