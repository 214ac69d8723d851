/*
 * Asks the server to delete one saved item and, if the reply contains "True", deletes the matching
 * local row. params[0] is the collection ID and params[1] the user ID. It returns the raw reply,
 * or null when anything throws.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

public class DeleteCollectionTask extends AsyncTask<String, Void, Object> {

    private NewsDatabase callback;

    public DeleteCollectionTask(NewsDatabase dbAdapter){
        callback = dbAdapter;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try {
            String url =
                    "http://www.newsapp.example/api/api_IOSNews.asmx/DeleteCollection";
            String postData =
                    "collectionID=" + params[0] + "&userID=" + params[1] + "&valCode=" + "YOUR_VALIDATION_CODE";
            result = HttpHelper.post(url, postData);

            // 如果删除成功，local cache记录相应更新
            if (result.contains("True")) {
                // params[0] must parse as a long here, or the exception path returns null.
                callback.deleteCollectByCollectionId(Long.parseLong(params[0]));
            }
            return result;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }

}
