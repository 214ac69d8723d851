/*
 * Shows a list of recommended apps fetched from a remote endpoint. onCreate binds the views,
 * records whether the screen density is exactly high, and starts LoadRecommendTask only when an
 * active network is available. The task downloads a JSON array on a background thread and turns
 * each element into a StringBean. It hands the list back on the UI thread, where
 * showRecommendations either installs a RecommendAdapter or shows a failure toast. A null list is
 * the one failure signal for every error path.
 */
package com.quavivik.krnews;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.news.ClosePageListener;
import app.news.HttpHelper;
import app.news.RecommendAdapter;
import app.news.StringBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMoreActivity extends BaseActivity {

    private Button backButton;
    private ListView listView;
    private RelativeLayout progressLayout;
    /**
     * True only when the density is exactly DENSITY_HIGH; every other density, higher ones
     * included, leaves it false. It is passed to the adapter when the list is built.
     */
    private boolean isHdpi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_more);

        backButton = (Button) findViewById(R.id.recommend_more_button_back);
        backButton.setOnClickListener(new ClosePageListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            isHdpi = true;
        }

        listView = (ListView) findViewById(R.id.recommend_listView);
        progressLayout = (RelativeLayout) findViewById(R.id.recommend_progressBar);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no network the task never starts, so the progress layout is never shown and the
        // list stays empty; only a toast appears.
        if (info != null && info.isAvailable()) {

            new LoadRecommendTask().execute();
        } else {
            shortToast(R.string.NetWorkUnavailable);
        }
    }

    class LoadRecommendTask extends AsyncTask<Void, Integer, List<StringBean>> {

        @Override
        protected List<StringBean> doInBackground(Void... params) {

            try {
                String remote_address = "http://api.example/app/api/mobile_utility.ashx?";
                String content = "action=get_more_app&alias=android_hj_new_kr";
                // The response must parse as a JSON array; anything else throws JSONException and
                // the task yields null.
                String response = HttpHelper.httpGet(remote_address, content);

                JSONArray json_array = null;
                List<StringBean> resultList;
                try {
                    JSONObject jsonObj;
                    json_array = new JSONArray(response);
                    resultList = new ArrayList<StringBean>();

                    // A missing key throws, so one incomplete entry fails the whole list.
                    for (int i = 0; i < json_array.length(); i++) {
                        StringBean recommend = new StringBean();
                        jsonObj = json_array.getJSONObject(i);
                        recommend.setAppName(jsonObj.getString("appname"));
                        recommend.setIconUrl(jsonObj.getString("appicon"));
                        recommend.setDescription(jsonObj.getString("desc"));
                        recommend.setVersion(jsonObj.getString("ver"));
                        recommend.setDownloadUrl(jsonObj.getString("downurl"));
                        recommend.setLink(jsonObj.getString("linkurl"));
                        resultList.add(recommend);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning null instead of a partial list makes onPostExecute show the
                    // failure toast.
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return resultList;
            } catch (Exception error) {
                error.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<StringBean> result) {
            super.onPostExecute(result);

            showRecommendations(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; showRecommendations hides it again
            // whether or not loading succeeded.
            progressLayout.setVisibility(View.VISIBLE);
        }

        protected void showRecommendations(List<StringBean> list) {
            progressLayout.setVisibility(View.GONE);
            // Null stands for any network, parse or missing-key failure; an empty array still
            // builds an adapter, just with no rows.
            if (list != null) {
                RecommendAdapter adapter = new RecommendAdapter(RecommendMoreActivity.this, list, listView, isHdpi);
                listView.setAdapter(adapter);
            } else {
                shortToast(R.string.requestFailAndWait);
            }
        }
    }
}
