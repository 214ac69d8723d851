/*
 * Receives start requests from the push receivers and turns them into app broadcasts and
 * notifications. handleIntent routes by action. Registration IDs and set results are rebroadcast,
 * and set results may first upload the alias or tags through PushConfig. Message payloads are
 * rebroadcast, shown as notifications, or both. Notification taps fire the stored PendingIntent.
 * Image, icon or audio URLs not yet in the download directory are fetched first. downloadTimes
 * groups one message's files by a shared timestamp, so the notification appears after the last one
 * ends. Shown notification IDs go into pendingIds, capped at MAX_QUEUED by cancelling the oldest.
 */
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
    /**
     * Maps each pending download's absolute file path to the nanoTime of the batch that requested
     * it. An entry is added before its download starts and removed when its callback arrives.
     */
    private Map<String, Long> downloadTimes = new HashMap<String, Long>(4);
    /**
     * Passed to PushConfig.upload for alias and tag uploads.
     */
    private final PushCallback resultHandler = new PushResponseHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate Services");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand Services");
        // All work runs inside onStartCommand, on the service's main thread, before the default
        // start mode is returned.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy Services");
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // isMi defaults to false when the extra is absent and is copied onto every broadcast
            // sent below.
            boolean isMi = intent.getBooleanExtra("isMi", false);
            if ("com.quavivik.pushsdk.server.REGISTER_ID".equals(intent.getAction())) {
                Log.d(TAG, "onStartCommand Services registerid");
                // The "data" bundle is read without a null check; its arg1 carries the
                // registration ID.
                String registerId = intent.getBundleExtra("data").getString("arg1");
                String type = intent.getBundleExtra("data").getString("type");
                sendBroadcast(new Intent("com.quavivik.pushsdk.receive.REGISTER_ID").putExtra("register_id", registerId).putExtra("type", type).putExtra("isMi", isMi));
            } else if ("com.quavivik.pushsdk.server.MESSAGE_RECEIVE".equals(intent.getAction())) {
                Log.d(TAG, "content message receive");
                NotificationInfo info = (NotificationInfo) intent.getParcelableExtra("data");
                if (info != null) {
                    Log.d(TAG, info.toString());
                    // Example: with IDs 11, 12 and 13 queued, 11 is removed and its notification
                    // cancelled before this message is handled, so the queue ends back at three
                    // after a new ID is added.
                    if (pendingIds.size() >= MAX_QUEUED) {
                        Integer first;
                        synchronized (pendingIds) {
                            first = pendingIds.get(0);
                            pendingIds.remove(first);
                        }
                        PushNotificationHelper.cancel(getApplicationContext(), first.intValue());
                    }
                    // Mode 0 only rebroadcasts the message and shows nothing. Mode 2 rebroadcasts
                    // and then also shows a notification. Any other mode shows a notification
                    // without the broadcast.
                    switch (info.getMode()) {
                        case 0:
                            sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE").putExtra("extra", info).putExtra("isMi", isMi));
                            return;
                        case 2:
                            sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE").putExtra("extra", info).putExtra("isMi", isMi));
                            break;
                    }
                    // With no image, icon or audio URL there is nothing to fetch, so the
                    // notification is built at once; otherwise it waits for downloadResources.
                    if (TextUtils.isEmpty(info.getImage()) && TextUtils.isEmpty(info.getIcon()) && TextUtils.isEmpty(info.getAudio())) {
                        try {
                            // lets the checked catch below compile
                            if (false) {
                                throw (PackageManager.NameNotFoundException) null;
                            }
                            int iconId = process(getApplicationContext(), info);
                            // Only a positive result from process is queued, so a zero or negative
                            // result is never cancelled later.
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
                Log.d(TAG, "alias & tags set success");
                String type = intent.getBundleExtra("data").getString("type");
                String arg1 = intent.getBundleExtra("data").getString("arg1");
                String arg2 = intent.getBundleExtra("data").getString("arg2");
                // An upload happens only when arg2 is "true", which MiPushReceiver sends for alias
                // and topic results.
                if (!TextUtils.isEmpty(arg2) && "true".equals(arg2)) {
                    if ("set_alias".equals(type)) {
                        PushConfig.upload(getApplicationContext(), arg1, this.resultHandler);
                    } else if ("unset_alias".equals(type)) {
                        // Unsetting the alias uploads an empty string in its place.
                        PushConfig.upload(getApplicationContext(), "", this.resultHandler);
                    } else if ("set_tags".equals(type) || "set_topic".equals(type)) {
                        // Tags come from PushConfig.getTags with true and are uploaded only when
                        // that value is not empty.
                        if (!TextUtils.isEmpty(PushConfig.getTags(getApplicationContext(), true))) {
                            PushConfig.upload(getApplicationContext(), PushConfig.getTags(getApplicationContext(), true), this.resultHandler);
                        }
                    }
                }
                Log.d(TAG, "[]type:" + type + "|" + arg1 + "|" + (TextUtils.isEmpty(arg2) ? "" : arg2));
                // The result is rebroadcast whether or not an upload happened, with a null arg2
                // sent as "".
                sendBroadcast(new Intent("com.quavivik.pushsdk.receive.SET_SUCCESS").putExtra("isMi", isMi).putExtra("type", type).putExtra("arg1", arg1).putExtra("arg2", arg2 == null ? "" : arg2));
            } else if ("com.quavivik.pushsdk.server.SHOW_NOTIFY".equals(intent.getAction())) {
                Log.d(TAG, "notification is opened.");
                // If "pending" isn't a PendingIntent it is skipped, but the OPENED broadcast is
                // still sent.
                Object pending = intent.getExtras().get("pending");
                Parcelable info = intent.getParcelableExtra("extra");
                if (pending instanceof PendingIntent) {
                    Log.d(TAG, "notification is opened. pendingIntent" + (info == null ? "" : info.toString()));
                    // A cancelled PendingIntent is only logged, and the OPENED broadcast below
                    // still goes out.
                    try {
                        ((PendingIntent) pending).send();
                    } catch (PendingIntent.CanceledException e3) {
                        e3.printStackTrace();
                    }
                }
                Intent bc = new Intent("com.quavivik.pushsdk.receive.OPENED");
                if (info != null) {
                    bc.putExtra("extra", info);
                }
                sendBroadcast(bc);
            } else {
                Log.d(TAG, "other" + intent.getAction());
            }
        }
    }

    /**
     * Builds and shows the notification for one message and returns the value from show, which
     * callers queue as a notification ID when positive. When the custom event flag in
     * PushConfig.properties parses as true and a notify creator class is named, that class is
     * created by reflection. Its result is returned unless it is -1. A result of -1, or a failed
     * instantiation, falls through to the default notification.
     */
    @Override
    public int process(Context context, NotificationInfo message) {
        Log.d(TAG, "show notify");
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d(TAG, "custom action notify create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
            String classname = PushConfig.properties.getProperty("globe.pushsdk.custom.notifycreator.class");
            // The literal string "null" is treated the same as a missing class name.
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
        // The message's action is passed as the url argument and its web URL as the payload
        // argument.
        PendingIntent pIntent = createPendingIntentWithParams(context, message.getAction(), message.getWebUrl());
        PendingIntent dIntent = createPendingIntent(context);
        Context applicationContext = getApplicationContext();
        String packageName = getApplicationContext().getPackageName();
        // The image file is named the same way downloadResources names it, so a fetched image is
        // found here. buildFile gives null when the message has no image URL.
        return PushNotificationHelper.create(AppUtils.AppInfo.getIconResId(applicationContext, packageName), message.getTitle(), message.getContent()).setContentIntent(pIntent).setDeleteIntent(dIntent).setTicker(message.getTitle()).setImage(buildFile(message.getImage(), PushStringUtils.getExtension(message.getImage()))).setInfo(message).build().show(getApplicationContext(), PushNotificationHelper.NotifyStyle.AUTO);
    }

    @Override
    @SuppressLint({"NewApi"})
    public PendingIntent createPendingIntentWithParams(Context ctx, String url, String payload) {
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d(TAG, "custom action event create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
            String classname = PushConfig.properties.getProperty("globe.pushsdk.custom.eventcreator.class");
            if (!TextUtils.isEmpty(classname) && !"null".equals(classname)) {
                try {
                    // Reflection failures are only logged and fall through to the built-in
                    // handling below; exceptions thrown by the factory method itself are not
                    // caught.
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
        // The "http" prefix also matches "https" URLs.
        if (url.startsWith("http")) {
            Log.d(TAG, "open action web");
            // Each notification gets a random request code below 5000. FLAG_CANCEL_CURRENT
            // replaces any earlier matching PendingIntent that drew the same code.
            pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), AppUtils.buildHttpIntent(url), PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (!url.startsWith("luanch://")) {
            Log.d(TAG, "use action set");
            Intent actionIntent = new Intent();
            actionIntent.setData(Uri.parse(url));
            actionIntent.setAction(Intent.ACTION_VIEW);
            pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            try {
                // lets the checked catch below compile
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                Intent launchIntent = AppUtils.getLaunchIntent(ctx, url);
                // An app that isn't installed leaves the message without a tap action.
                if (launchIntent != null) {
                    pIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(5000), launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            } catch (PackageManager.NameNotFoundException e4) {
                e4.printStackTrace();
            }
        }
        return pIntent;
    }

    /**
     * Returns the delete intent for a notification. Only an enabled custom factory supplies one;
     * by default this returns null.
     */
    @Override
    public PendingIntent createPendingIntent(Context ctx) {
        if (PushConfig.properties != null && PushConfig.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
            Log.d(TAG, "custom action event create " + PushConfig.properties.getProperty("globe.pushsdk.custom.event.enable"));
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
                // When instantiation fails this returns null without any fallback.
                return delIntent;
            }
        }
        return null;
    }

    /**
     * One listener is shared by all downloads of a message, so whichever file finishes last
     * triggers that message's notification.
     */
    class PushDownloadListener implements FileDownloader.Listener {
        private NotificationInfo message;

        public PushDownloadListener(NotificationInfo message) {
            this.message = message;
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloadComplete(int httpStatus, File file) {
            // The absolute path is the key that downloadResources stored in downloadTimes.
            String key = file.getAbsolutePath();
            Log.e("", "complete-" + key);
            if (TextUtils.isEmpty(key)) {
                Log.e(TAG, "Http status:" + httpStatus + "dirty key set:");
                for (String pending : PushSdkService.this.downloadTimes.keySet()) {
                    Log.e(TAG, "    -- " + PushSdkService.this.downloadTimes.get(pending));
                }
                return;
            }
            int count = 0;
            long time = 0;
            // Removing this file's entry and then looking for another entry with the same batch
            // time tells whether it was the last file of its batch. Holding the lock keeps both
            // steps together.
            synchronized (PushSdkService.this.downloadTimes) {
                time = PushSdkService.this.downloadTimes.get(key);
                PushSdkService.this.downloadTimes.remove(key);
                // other files of the same batch are still downloading
                for (String other : PushSdkService.this.downloadTimes.keySet()) {
                    // Example: a batch started at time T with an image and an audio file has two
                    // entries. The first to finish still finds the other at T, so count is 1 and
                    // nothing is shown. The second finds none and calls notifyCompleted.
                    if (time == PushSdkService.this.downloadTimes.get(other)) {
                        count++;
                        break;
                    }
                }
            }
            if (count == 0) {
                PushSdkService.this.notifyCompleted(this.message);
            }
        }

        @Override
        public void onDownloadFailed(int httpStatus, File file) {
            // A failed file is counted as done, so the last one still shows the notification,
            // without that file.
            onDownloadComplete(httpStatus, file);
        }
    }

    /**
     * Returns null for an empty path, otherwise the local file that buildFilePath names.
     */
    private final File buildFile(String path, String ext) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(buildFilePath(path, ext));
    }

    /**
     * The path is the download directory, a slash, the md5 of the URL and the extension. The same
     * URL always maps to the same file, so a file already present is reused.
     */
    private final String buildFilePath(String url, String ext) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return StorageUtils.getDownloadDir(getApplicationContext()) + "/" + AppUtils.md5(url) + (TextUtils.isEmpty(ext) ? "" : ext);
    }

    private void downloadResources(NotificationInfo message, String... urls) {
        int count = 0;
        // All files of this message share one nanoTime value, which is how the listener groups
        // them into a batch.
        long time = System.nanoTime();
        PushDownloadListener listener = new PushDownloadListener(message);
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                String absolutePath = buildFilePath(url, PushStringUtils.getExtension(url));
                Log.e("", "download--" + absolutePath);
                // Files already on disk are neither downloaded nor counted.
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
        // When every URL was empty or every file already existed, no callback will come, so the
        // notification is shown at once.
        if (count == 0) {
            notifyCompleted(message);
        }
    }

    /**
     * Shows the message's notification and queues the returned ID when positive. It is reached
     * either straight from downloadResources or from the last download callback. A PushException
     * is only logged.
     */
    private final void notifyCompleted(NotificationInfo message) {
        Log.i(TAG, "completed : " + message.getContent());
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
        }
    }
}
