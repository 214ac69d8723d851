package com.quavivik.pushsdk.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

import app.news.AppUtils;
import app.news.FileDownloader;
import app.news.PushNotificationHelper;
import app.news.NotificationInfo;
import app.news.PayloadProcessor;
import app.news.PayloadSource;
import app.news.PendingIntentFactory;
import app.news.PushCallback;
import app.news.PushConfig;
import app.news.PushException;
import app.news.PushResponseHandler;
import app.news.PushStringUtils;
import app.news.StorageUtils;

public class PushSdkService extends Service implements PayloadSource {
    private static final boolean LOG_ENABLED = true;
    private static final int MAX_QUEUED = 3;
    private static LinkedList<Integer> pendingIds = new LinkedList<>();
    private final String TAG = "PushSdkService";
    private Map<String, Long> downloadTimes = new HashMap(4);
    private final PushCallback resultHandler = new PushResponseHandler(this);

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override // android.app.Service
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.d("PushSdkService", "onCreate Services");
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PushSdkService", "onStartCommand Services");
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Log.d("PushSdkService", "onDestroy Services");
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            boolean isMi = intent.getBooleanExtra("isMi", false);
            if ("com.quavivik.pushsdk.server.REGISTER_ID".equals(intent.getAction())) {
                Log.d("PushSdkService", "onStartCommand Services registerid");
                String registerid = intent.getBundleExtra("data").getString("arg1");
                String type = intent.getBundleExtra("data").getString("type");
                sendBroadcast(new Intent("com.quavivik.pushsdk.receive.REGISTER_ID").putExtra("register_id", registerid).putExtra("type", type).putExtra("isMi", isMi));
            } else if ("com.quavivik.pushsdk.server.MESSAGE_RECEIVE".equals(intent.getAction())) {
                Log.d("PushSdkService", "content message receive");
                NotificationInfo info = (NotificationInfo) intent.getParcelableExtra("data");
                if (info != null) {
                    Log.d("PushSdkService", info.toString());
                    if (pendingIds.size() >= 3) {
                        Integer first;
                        synchronized (pendingIds) {
                            first = pendingIds.get(0);
                            pendingIds.remove(first);
                        }
                        PushNotificationHelper.cancel(getApplicationContext(), first.intValue());
                    }
                    switch (info.getMode()) {
                        case 0:
                            sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE").putExtra("extra", info).putExtra("isMi", isMi));
                            return;
                        case 2:
                            sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE").putExtra("extra", info).putExtra("isMi", isMi));
                            break;
                    }
                    if (TextUtils.isEmpty(info.getImage()) && TextUtils.isEmpty(info.getIcon()) && TextUtils.isEmpty(info.getAudio())) {
                        try {
                            // lets the checked catch below compile
                            if (false) {
                                throw (PackageManager.NameNotFoundException) null;
                            }
                            int iconId = process(getApplicationContext(), info);
                            if (iconId > 0) {
                                synchronized (pendingIds) {
                                    pendingIds.add(Integer.valueOf(iconId));
                                }
                                return;
                            }
                            return;
                        } catch (PushException e) {
                            e.printStackTrace();
                            return;
                        } catch (PackageManager.NameNotFoundException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    } else {
                        downloadResources(info, info.getImage(), info.getIcon(), info.getAudio());
                        return;
                    }
                } else {
                    return;
                }
            } else if ("com.quavivik.pushsdk.server.SET_SUCCESS".equals(intent.getAction())) {
                Log.d("PushSdkService", "alias & tags set success");
                String type2 = intent.getBundleExtra("data").getString("type");
                String arg1 = intent.getBundleExtra("data").getString("arg1");
                String arg2 = intent.getBundleExtra("data").getString("arg2");
                if (!TextUtils.isEmpty(arg2) && "true".equals(arg2)) {
                    if ("set_alias".equals(type2)) {
                        PushConfig.upload(getApplicationContext(), arg1, (ResponseHandlerInterface) (Object) this.resultHandler);
                    } else if ("unset_alias".equals(type2)) {
                        PushConfig.upload(getApplicationContext(), "", (ResponseHandlerInterface) (Object) this.resultHandler);
                    } else if ("set_tags".equals(type2) || "set_topic".equals(type2)) {
                        if (!TextUtils.isEmpty(PushConfig.getTags(getApplicationContext(), true))) {
                            PushConfig.upload(getApplicationContext(), PushConfig.getTags(getApplicationContext(), true), (ResponseHandlerInterface) (Object) this.resultHandler);
                        }
                    }
                }
                Log.d("PushSdkService", "[]type:" + type2 + "|" + arg1 + "|" + (TextUtils.isEmpty(arg2) ? "" : arg2));
                sendBroadcast(new Intent("com.quavivik.pushsdk.receive.SET_SUCCESS").putExtra("isMi", isMi).putExtra("type", type2).putExtra("arg1", arg1).putExtra("arg2", arg2 == null ? "" : arg2));
            } else if ("com.quavivik.pushsdk.server.SHOW_NOTIFY".equals(intent.getAction())) {
                Log.d("PushSdkService", "notification is opened.");
                Object pending = intent.getExtras().get("pending");
                Parcelable info2 = intent.getParcelableExtra("extra");
                if (pending instanceof PendingIntent) {
                    Log.d("PushSdkService", "notification is opened. pendingIntent" + (info2 == null ? "" : info2.toString()));
                    try {
                        ((PendingIntent) pending).send();
                    } catch (PendingIntent.CanceledException e3) {
                        e3.printStackTrace();
                    }
                }
                Intent bc = new Intent("com.quavivik.pushsdk.receive.OPENED");
                if (info2 != null) {
                    bc.putExtra("extra", info2);
                }
                sendBroadcast(bc);
            } else {
                Log.d("PushSdkService", "other" + intent.getAction());
            }
        }
    }

    @Override // app.news.PayloadSource
    public int process(Context context, NotificationInfo message) {
        Log.d("PushSdkService", "show notify");
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d("PushSdkService", "custom action notify create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
            String classname = PushConfig.properties.getProperty("globe.pushsdk.custom.notifycreator.class");
            if (!TextUtils.isEmpty(classname) && !"null".equals(classname)) {
                try {
                    int resultCode = ((PayloadProcessor) Class.forName(classname).newInstance()).process(context, message);
                    switch (resultCode) {
                        case -1:
                            break;
                        default:
                            return resultCode;
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
            }
        }
        PendingIntent pIntent = createPendingIntentWithParams(context, message.getAction(), message.getWebUrl());
        PendingIntent dIntent = createPendingIntent(context);
        Context applicationContext = getApplicationContext();
        String packageName = getApplicationContext().getPackageName();
        return PushNotificationHelper.create(AppUtils.AppInfo.getIconResId(applicationContext, packageName), message.getTitle(), message.getContent()).setContentIntent(pIntent).setDeleteIntent(dIntent).setTicker(message.getTitle()).setImage(buildFile(message.getImage(), PushStringUtils.getExtension(message.getImage()))).setInfo(message).build().show(getApplicationContext(), PushNotificationHelper.NotifyStyle.AUTO);
    }

    @Override // app.news.PayloadSource
    @SuppressLint({"NewApi"})
    public PendingIntent createPendingIntentWithParams(Context ctx, String url, String payload) {
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d("PushSdkService", "custom action event create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
            String classname = PushConfig.properties.getProperty("globe.pushsdk.custom.eventcreator.class");
            if (!TextUtils.isEmpty(classname) && !"null".equals(classname)) {
                try {
                    return ((PendingIntentFactory) Class.forName(classname).newInstance()).createPendingIntentWithParams(ctx, url, payload);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
            }
        }
        PendingIntent pIntent = null;
        // A message without an action opens this app.
        url = url == null ? "luanch://" + ctx.getPackageName() : url;
        if (url.startsWith("http")) {
            Log.d("PushSdkService", "open action web");
            pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), AppUtils.buildHttpIntent(url), 268435456);
        } else if (!url.startsWith("luanch://")) {
            Log.d("PushSdkService", "use action set");
            Intent mActionIntent = new Intent();
            mActionIntent.setData(Uri.parse(url));
            mActionIntent.setAction("android.intent.action.VIEW");
            pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), mActionIntent, 268435456);
        } else {
            try {
                // lets the checked catch below compile
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                Intent mActionIntent2 = AppUtils.getLaunchIntent(ctx, url);
                // An app that isn't installed leaves the message without a tap action.
                if (mActionIntent2 != null) {
                    pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), mActionIntent2, 268435456);
                }
            } catch (PackageManager.NameNotFoundException e4) {
                e4.printStackTrace();
            }
        }
        return pIntent;
    }

    @Override // app.news.PayloadSource
    public PendingIntent createPendingIntent(Context ctx) {
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d("PushSdkService", "custom action event create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
            String classname = PushConfig.properties.getProperty("globe.pushsdk.custom.eventcreator.class");
            if (!TextUtils.isEmpty(classname) && !"null".equals(classname)) {
                PendingIntent delIntent = null;
                try {
                    delIntent = ((PendingIntentFactory) Class.forName(classname).newInstance()).createPendingIntent(ctx);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
                return delIntent;
            }
        }
        return null;
    }

    class PushDownloadListener implements FileDownloader.Listener {
        private NotificationInfo message;

        public PushDownloadListener(NotificationInfo message) {
            this.message = message;
        }

        @Override // app.news.FileDownloader.Listener
        public void onDownloadStart() {
        }

        @Override // app.news.FileDownloader.Listener
        public void onDownloadComplete(int httpStatus, File file) {
            String key = file.getAbsolutePath();
            Log.e("", "complete-" + key);
            if (TextUtils.isEmpty(key)) {
                Log.e("PushSdkService", "Http status:" + httpStatus + "dirty key set:");
                for (String temp : PushSdkService.this.downloadTimes.keySet()) {
                    Log.e("PushSdkService", "    -- " + ((Long) PushSdkService.this.downloadTimes.get(temp)).longValue());
                }
                return;
            }
            int count = 0;
            long time = 0;
            synchronized (PushSdkService.this.downloadTimes) {
                time = ((Long) PushSdkService.this.downloadTimes.get(key)).longValue();
                PushSdkService.this.downloadTimes.remove(key);
                // other files of the same batch are still downloading
                for (String other : PushSdkService.this.downloadTimes.keySet()) {
                    if (time == ((Long) PushSdkService.this.downloadTimes.get(other)).longValue()) {
                        count++;
                        break;
                    }
                }
            }
            if (count == 0) {
                PushSdkService.this.notifyCompleted(this.message);
            }
        }

        @Override // app.news.FileDownloader.Listener
        public void onDownloadFailed(int httpStatus, File file) {
            // A failed file is counted as done, so the last one still shows the notification,
            // without that file.
            onDownloadComplete(httpStatus, file);
        }
    }

    private final File buildFile(String path, String ext) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(buildFilePath(path, ext));
    }

    private final String buildFilePath(String url, String ext) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return String.valueOf(StorageUtils.getDownloadDir(getApplicationContext())) + "/" + AppUtils.md5(url) + (TextUtils.isEmpty(ext) ? "" : ext);
    }

    private void downloadResources(NotificationInfo message, String... urls) {
        int count = 0;
        long time = System.nanoTime();
        PushDownloadListener listener = new PushDownloadListener(message);
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                String absolutePath = buildFilePath(url, PushStringUtils.getExtension(url));
                Log.e("", "download--" + absolutePath);
                if (!new File(absolutePath).exists()) {
                    count++;
                    // Recorded before the download starts, so its callback finds the entry.
                    synchronized (this.downloadTimes) {
                        this.downloadTimes.put(absolutePath, Long.valueOf(time));
                    }
                    FileDownloader.download(url, absolutePath, listener);
                }
            }
        }
        if (count == 0) {
            notifyCompleted(message);
        }
    }

    private final void notifyCompleted(NotificationInfo message) {
        Log.i("PushSdkService", "completed : " + message.getContent());
        try {
            // lets the checked catch below compile
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            int iconId = process(getApplicationContext(), message);
            if (iconId > 0) {
                synchronized (pendingIds) {
                    pendingIds.add(Integer.valueOf(iconId));
                }
            }
        } catch (PushException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        } catch (Throwable th) {
            throw th;
        }
    }
}
