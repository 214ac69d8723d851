/*
 * Asks the update service for the latest version and returns the download URL and the version
 * number joined as "url|ver". An empty reply, a reply that is not a JSON object, or a missing
 * field gives null.
 */
package app.news;

import android.os.AsyncTask;

import org.json.JSONObject;

// 检查更新
public class UpdateCheckTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        String result = "";
        try {
            String url = "http://update.newsapp.example/app/api/mobile_Update.ashx?";
            String postData = "appname=YOUR_APP_NAME&action=update";

            result = HttpHelper.post(url, postData);
            if (result.equals("")) {
                return null;
            }

            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(result);
                int newVer = jsonObj.getInt("ver");
                String apkUrl = jsonObj.getString("url");
                // Example: a url of "a.apk" with ver 12 gives "a.apk|12".
                return apkUrl + "|" + newVer;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
