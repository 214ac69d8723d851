/*
 * Runs once per process before any activity: it creates SdkManager with the application context
 * and the debug flag read from PushConfig, then initializes DumpUploader.
 */
package com.quavivik.krnews;

import android.app.Application;

import app.news.DumpUploader;
import app.news.SdkManager;
import app.news.PushConfig;

public class MyApplication extends Application {

    private SdkManager sdkManager;
    private boolean debugEnabled = PushConfig.isDebug();
    

    @Override
    public void onCreate() {
        super.onCreate();
        
        /**
         * SDK初始化
         */
        sdkManager = new SdkManager();
        sdkManager.init(getApplicationContext(), debugEnabled, -1);
        
        DumpUploader.init(getApplicationContext());
    }
}
