/*
 * Shows the launch splash screen and, once it finishes, moves on to either the guide or the main
 * tabs. onCreate sets the layout, wires the splash view and its ad loader, and starts a preload
 * thread. It also runs SyncDataTask to move files from an old storage directory to a new one, then
 * runs the app initializer. Navigation is posted with a delay by delayNavigate or triggered
 * directly through goNext. First start is tracked per version name in shared preferences, so each
 * new version name shows the guide once.
 */
package com.quavivik.krnews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.mobclick.android.MobclickAgent;

import app.news.AppInitializer;
import app.news.DelayNavigateRunnable;
import app.news.FileHelper;
import app.news.HttpHelper;
import app.news.PreloadThread;
import app.news.SplashAdListener;
import app.news.SplashAdLoader;
import app.news.SplashConfig;
import app.news.SplashFinishListener;
import app.news.SplashView;

public class WelcomeActivity extends BaseActivity {

    // remember whether this app is first start or not
    private final String prefsName = "app_first_start";
    /**
     * The stored key is this prefix plus the version name; if getVersionName falls back to "1",
     * the key becomes "is_first_start1".
     */
    private final String firstStartKey = "is_first_start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        setContentView(R.layout.welcome);
        // Runs after setContentView because it looks up the splash view in that layout.
        initSplash();

        new PreloadThread(this).start();
        new SyncDataTask().execute(); // 迁移目录数据
        AppInitializer.init(this);
    }

    class SyncDataTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            return syncFiles(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onSyncDone(result);
        }

        protected Integer syncFiles(String... params) {
            if (HttpHelper.isSdCardAvailable()) {
                // Runs only when external storage is available; otherwise nothing is moved.
                FileHelper.migrateDirectory("/sdcard/HJApp/HJKRNews/", "/sdcard/HJKRNews/");
            }
            // No count is reported, so onSyncDone receives null.
            return null;
        }

        protected void onSyncDone(Integer result) {
            super.onPostExecute(result);
        }
    }

    private void delayNavigate() {
        Handler handler = new Handler();
        // Navigation runs on the main thread 1500 ms later, through DelayNavigateRunnable.
        handler.postDelayed(new DelayNavigateRunnable(this), 1500L);
    }

    private void navigateNext() {
        Intent intent = new Intent();
        boolean isFirstStart = checkFirstStart();

        if (isFirstStart) {
            SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The flag is cleared before the guide starts, so the next launch of the same version
            // goes to the main tabs.
            editor.putBoolean(firstStartKey + getVersionName(), false);
            editor.commit();
            intent.setClass(WelcomeActivity.this, GuideActivity.class);
        } else {
            intent.setClass(WelcomeActivity.this, MainTabActivity.class);
        }

        startActivity(intent);
        // Must follow startActivity to apply the slide animation to this transition; finishing
        // afterwards removes the welcome screen from the back stack.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        WelcomeActivity.this.finish();
    }

    private void initSplash() {
        SplashView splashView = (SplashView) findViewById(R.id.splash_splashview);
        SplashConfig.setEnabled(true);
        splashView.setOnFinishListener(new SplashFinishListener(this));
        SplashAdLoader.load(this, new SplashAdListener(this));
    }

    private boolean checkFirstStart() {
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        boolean result = prefs.getBoolean(firstStartKey + getVersionName(), true);
        return result;
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback name used when the package lookup fails, which still gives a stable
            // first-start key.
            return "1";
        }
    }

    public static void goNext(WelcomeActivity a) {
        a.navigateNext();
    }

    public static boolean isFirstLaunch(WelcomeActivity a) {
        return a.checkFirstStart();
    }

}
