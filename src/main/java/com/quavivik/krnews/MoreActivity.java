/*
 * Drives the "More" screen. Eight rows share onClick, which opens other activities, starts
 * feedback, confirms and clears the media cache, runs a manual update check, or quits.
 * ManualUpdateCheckTask and CacheClearTask share the progressDialog field. Each one creates the
 * dialog in onPreExecute and dismisses whatever the field holds once it has its result.
 */
package com.quavivik.krnews;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import app.news.FeedbackHelper;
import app.news.LoginHelper;
import app.news.HttpHelper;
import app.news.ClearCacheClickListener;
import app.news.BackKeyListener;
import app.news.UpdateCheckTask;
import app.news.UpdateConfirmListener;
import app.news.CheckUpdateKeyListener;
import app.news.FileUtil;
import app.news.NewsApiConstants;
import app.news.AppVersion;

/**
 * 控制“更多”页面的Activity
 */
public class MoreActivity extends BaseActivityForTab implements View.OnClickListener {

    /**
     * Holds the dialog created most recently by either task.
     */
    private ProgressDialog progressDialog;
    protected Context context;

    /**
     * Started from the check-update row only when the network is available. It reports every
     * outcome: a parse-error toast, an up-to-date toast or an update dialog.
     */
    public class ManualUpdateCheckTask extends UpdateCheckTask {
        public final MoreActivity activity = MoreActivity.this;

        private ManualUpdateCheckTask() {
        }

        @Override
        protected void onPostExecute(String result) {
            onVersionResult(result);
        }

        protected void onVersionResult(String result) {
            // The superclass handling runs first, then the progress dialog closes before any toast
            // or dialog.
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null result shows the parse-error toast and skips parsing.
            if (result == null) {
                shortToast(R.string.serverParseError);
                return;
            }
            // For example, "url|7" with installed version 7 gives 7 <= 7 and the newest-version
            // toast, while "url|8" opens the update dialog.
            String[] parts = result.split("\\|", 2);
            String serverDownLoadUrl = parts[0];
            int serverVersionCode = Integer.parseInt(parts[1]);

            if (serverVersionCode <= AppVersion.getVersionCode(MoreActivity.this)) {
                shortToast(R.string.newestVersion);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
                builder.setTitle(R.string.updateSoftware);
                builder.setMessage(R.string.suggestDownLoadNewVersion);
                builder.setNegativeButton(R.string.Cancel, null);
                builder.setPositiveButton(R.string.Confirm, new UpdateConfirmListener(this,serverDownLoadUrl));
                builder.show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MoreActivity.this);
            progressDialog.setTitle(R.string.getVersionCode);
            progressDialog.setMessage(getString(R.string.PleaseWait));
            progressDialog.show();
            progressDialog.setOnKeyListener(new CheckUpdateKeyListener(this));
        }
    }

    /**
     * Deletes the image directory and then the audio directory off the UI thread, and reports
     * success only when both deletions return true.
     */
    public class CacheClearTask extends AsyncTask<Void, Void, Boolean> {

        private CacheClearTask() {
        }

        public CacheClearTask(ClearCacheClickListener listener) {
            this();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MoreActivity.this);
            progressDialog.setMessage(getString(R.string.onDeleting));
            progressDialog.show();
            progressDialog.setOnKeyListener(new BackKeyListener(this));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The && short-circuits, so if deleting the image directory returns false, the audio
            // directory is not attempted and the result is false.
            return FileUtil.deleteDirectory(NewsApiConstants.IMAGE_DIR)
                    && FileUtil.deleteDirectory(NewsApiConstants.AUDIO_DIR);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDeleteResult(result);
        }

        /**
         * Closes the progress dialog, then toasts success or failure.
         */
        protected void onDeleteResult(Boolean result) {
            progressDialog.dismiss();
            if (result) {
                shortToast(R.string.deleteSuccess);
            } else {
                shortToast(R.string.deleteFail);
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        // All eight rows below use this activity as their click listener.
        context = this;
        
        findViewById(R.id.rl_accountSetting).setOnClickListener(this);
        findViewById(R.id.rl_collect).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_goodApps).setOnClickListener(this);
        findViewById(R.id.rl_clearCache).setOnClickListener(this);
        findViewById(R.id.rl_checkUpdate).setOnClickListener(this);
        findViewById(R.id.rl_quit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accountSetting:
                Intent accountSettingIntent = new Intent(this,AccountSettingActivity.class);
                startActivity(accountSettingIntent);
                break;

            case R.id.rl_collect:
                Intent collectIntent = new Intent(this,CollectActivity.class);
                startActivity(collectIntent);
                break;

            case R.id.rl_about:
                Intent aboutIntent = new Intent(this,AboutActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.rl_feedback:
                // Feedback receives the user name when the user is logged in, and a fixed
                // placeholder string otherwise.
                FeedbackHelper.openFeedback(this,LoginHelper.isLoggedIn(this)?LoginHelper.getUserName(this):"未登录");
                break;

            case R.id.rl_goodApps:
                Intent goodAppsIntent = new Intent(this,RecommendMoreActivity.class);
                startActivity(goodAppsIntent);
                break;

            case R.id.rl_clearCache:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.sureDelete);
                // The cache is cleared only after the user confirms, and the confirm button hands
                // off to ClearCacheClickListener.
                builder.setPositiveButton(R.string.Confirm, new ClearCacheClickListener(this));
                builder.setNegativeButton(R.string.Cancel, null);
                builder.show();
                break;

            case R.id.rl_checkUpdate:
                // Without a network connection, only a toast is shown and no task starts.
                if (HttpHelper.isNetworkAvailable(this)) {
                    UpdateCheckTask updateCheckTask = new ManualUpdateCheckTask();
                    updateCheckTask.execute();
                } else {
                    shortToast(R.string.NetWorkUnavailable);
                }
                break;

            case R.id.rl_quit:
                HttpHelper.quit(this);
                break;
        }
    }

}
