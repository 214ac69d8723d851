/*
 * Turns a SpreadAction into one of four outcomes: downloading an app through DownloadAppService,
 * opening a web page, opening a scheme URI, or launching an installed app. resolveAction should
 * run first, because it checks installation state and rewrites actionType in place; launch then
 * dispatches on that type. Any type other than the four constants, including the default -1, makes
 * launch do nothing. When a required string is missing or an intent fails, each path logs and
 * returns instead of throwing.
 */
package app.news;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.hj.download.DownloadAppService;

import java.util.ArrayList;

/**
 * 跳转目标：下载应用、打开网页、打开scheme、打开app
 */

public class SpreadLauncher {
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_WEB = 2;
    public static final int ACTION_SCHEME = 3;
    public static final int ACTION_OPEN_APP = 4;

    /**
     * Changes and returns the same object; a null argument gives null.
     */
    public static SpreadAction resolveAction(Activity context, SpreadAction spreadAction) {
        if (spreadAction == null) {
            return null;
        }
        // Copied before the switch so that an exception from the install check leaves the original
        // type in place.
        int actionType = spreadAction.actionType;
        try {
            switch (spreadAction.actionType) {
                case SpreadLauncher.ACTION_DOWNLOAD:
                    boolean isInstall = PackageUtils.isInstalled(context, spreadAction.packageName);
                    // Installed with forceDownload false: the type becomes -1, so launch skips it.
                    // Installed with forceDownload true: the type becomes ACTION_OPEN_APP. Not
                    // installed: it stays ACTION_DOWNLOAD.
                    if (isInstall && !spreadAction.forceDownload) {
                        //当前应用已安装且不强制下载，不做处理
                        spreadAction.actionType = -1;
                        return spreadAction;
                    } else if (isInstall && spreadAction.forceDownload) {
                        //当前应用已安装，自动跳转至应用
                        actionType = SpreadLauncher.ACTION_OPEN_APP;
                    }
                    break;
                case SpreadLauncher.ACTION_SCHEME:
                    isInstall = PackageUtils.isInstalled(context, spreadAction.packageName);
                    // Only an uninstalled app with a non-empty url is rerouted; in every other
                    // case the type stays ACTION_SCHEME.
                    if (!isInstall && !(spreadAction.url == null) && !spreadAction.url.equals("")) {
                        //应用未安装，则判断是否有下载地址，如果是apk地址，走下载路线
                        boolean ret = false;
                        // Case-sensitive suffix test on urls longer than four characters. For
                        // example, "game.apk" gives ACTION_DOWNLOAD, while "game.APK" or a bare
                        // ".apk" gives ACTION_WEB.
                        if (spreadAction.url.length() > 4) {
                            String last = spreadAction.url.substring(spreadAction.url.length() - 4);
                            if (last.equals(".apk")) {
                                ret = true;
                            }
                        }
                        // url不是apk文件，视为打开网页的链接
                        if (ret) {
                            actionType = ACTION_DOWNLOAD;
                        } else {
                            actionType = ACTION_WEB;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spreadAction.actionType = actionType;
        return spreadAction;
    }

    /**
     * Dispatches on the actionType already resolved. Each case reads different fields: url and
     * name, url alone, scheme and packageName, or packageName alone.
     */
    public static void launch(Activity context, SpreadAction action) {
        if (action == null) {
            return;
        }
        switch (action.actionType) {
            case SpreadLauncher.ACTION_DOWNLOAD:
                downloadApp(context, action.url, action.name);
                break;
            case SpreadLauncher.ACTION_WEB:
                openWeb(context, action.url);
                break;
            case SpreadLauncher.ACTION_SCHEME:
                openScheme(context, action.scheme, action.packageName);
                break;
            case SpreadLauncher.ACTION_OPEN_APP:
                openApp(context, action.packageName);
                break;
        }
    }

    /**
     * 下载应用
     */
    private static void downloadApp(Activity activity, String downloadUrlStr, String downloadName) {
        // A one-item list with forceDownload set is passed straight to the download service.
        DownloadInfo downloadAppInfo = new DownloadInfo();
        downloadAppInfo.setName(downloadName);
        downloadAppInfo.setUrl(downloadUrlStr);
        downloadAppInfo.setForceDownload(true);
        ArrayList<DownloadInfo> downloadAppList = new ArrayList<DownloadInfo>();
        downloadAppList.add(downloadAppInfo);
        //调用服务下载APP
        DownloadAppService.startDownload(activity, downloadAppList);
    }

    // 打开应用
    private static void openApp(Activity activity, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            Log.i("SpreadLog", "packageName is null, open app action stop");
            return;
        }

        try {
            PackageManager packageManager = activity.getPackageManager();
            // Returns null when the package has no launchable activity; that case is logged and
            // nothing is started.
            Intent appIntent = packageManager.getLaunchIntentForPackage(packageName);

            if (appIntent != null) {
                activity.startActivity(appIntent);
            } else {
                Log.i("SpreadLog", "package name not found app...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("SpreadLog", "open packagename intent error:" + e.getMessage());
        }
    }

    // 打开其他应用页面
    private static void openScheme(Activity activity, String scheme, String packageName) {
        if (scheme == null || "".equals(scheme)) {
            Log.i("SpreadLog", "scheme is null, open app action stop");
            return;
        }

        // An empty package name skips the install check, so the scheme is opened anyway. A named
        // package that is not installed stops here.
        if (packageName != null && !packageName.equals("")) {//判断应用是否已安装，未安装则不跳转
            if (!PackageUtils.isInstalled(activity, packageName)) {
                Log.i("SpreadLog", "packageName:" + packageName + " is not install");
                return;
            }
        }

        try {
            // If no activity can handle the URI, the exception is caught and logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("SpreadLog", "open scheme intent error:" + e.getMessage());
        }
    }

    // 打开网页
    private static void openWeb(Activity activity, String url) {
        if (url == null || "".equals(url)) {
            Log.i("SpreadLog", "httpUrl is null, open web action stop");
            return;
        }

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("SpreadLog", "open web intent error:" + e.getMessage());
        }

    }

    public static class SpreadAction {
        /**
         * -1 matches no action constant, so an action that was never resolved launches nothing.
         */
        public int actionType = -1;
        public String url;
        public String scheme;
        public String packageName;
        public String name;
        public boolean forceDownload = true;//应用已安装时：为true则打开应用，为false则不做处理
    }
}
