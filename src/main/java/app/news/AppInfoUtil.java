/*
 * Gathers facts about the running app and the device's installed packages, and keeps three pieces
 * of static state. These are a cached user-agent string, a lazily built list of non-system package
 * names, and a map from package id strings to small integers. getUserAgent builds its text from
 * getAppPackageName, getVersionName and getVersionCode. Each of these reads the app's own
 * PackageInfo and falls back to a fixed value on failure. clearUserPackages and clearIds drop
 * their caches so the next call rebuilds them.
 */
package app.news;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoUtil {
    private static final String userAgentPrefix = "HJApp/Android/"+Build.VERSION.RELEASE+"/";
    private static String userAgent;

    private static volatile List<String> userPackageNames = null;

    public static String getUserAgent(Context context) {
        if(userAgent != null) {
            return userAgent;
        }

        StringBuilder sb = new StringBuilder(userAgentPrefix);
        if(context != null) {
            sb.append(getAppPackageName(context)+"/"+getVersionName(context))
                    .append(".").append(getVersionCode(context));
        } else {
            // Not kept, so a later call with a context still adds the package and version.
            return sb.toString();
        }

        userAgent = sb.toString();

        return userAgent;
    }

    public static String getAppPackageName(Context context) {
        PackageInfo info = null;

        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info != null ? info.packageName : "hjclass";
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = null;

        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info != null ? String.valueOf(info.versionCode) : "0";
    }

    /**
     * Unlike its siblings it catches every exception, so a null context also ends in an empty
     * string.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Clears the shared list in place and drops the reference, so the next isUserPackage call
     * scans installed packages again.
     */
    public static void clearUserPackages() {
        if(userPackageNames != null) {
            userPackageNames.clear();
            userPackageNames = null;
        }
    }

    /**
     * Builds the list once under the class lock; the volatile field makes the double check valid.
     * It then answers with a linear equality scan, so a null packageName just yields false.
     */
    public static Boolean isUserPackage(Context context, String packageName) {
        if(userPackageNames==null) {
            synchronized (AppInfoUtil.class) {
                if(userPackageNames==null) {
                    // Filled before it is published, so no caller sees a partial list.
                    List<String> names = new ArrayList<String>();

                    List<PackageInfo> pkinfos = context.getPackageManager()
                            .getInstalledPackages(0);

                    int listSize = pkinfos.size();
                    for (int i = 0; i < listSize; i++) {
                        PackageInfo packageInfo = pkinfos.get(i);
                        // Keeps packages whose FLAG_SYSTEM bit is clear: the masked value is
                        // positive when the bit is set, so <= 0 means it is absent.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                            names.add(packageInfo.applicationInfo.packageName);
                        }
                    }
                    userPackageNames = names;
                }
            }
        }

        for (int i = 0; i < userPackageNames.size(); i++) {
            String packName = userPackageNames.get(i);
            if (packName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Integer> packageIds = null;
    private static int lastId = 0;

    public static synchronized void initIdMap() {
        if (packageIds == null) {
            packageIds = new HashMap<String, Integer>();
        }
    }

    /**
     * Ids start at 1 and go only to new keys. A duplicate keeps its first id and the method
     * returns false. lastId is never reset, not even by clearIds, so ids are not reused. For
     * example, register a and b (1 and 2), clear, then register a again and it gets 3.
     */
    public static boolean registerId(String pkId) {
        initIdMap();
        if (!packageIds.containsKey(pkId)) {
            packageIds.put(pkId, ++lastId);
            return true;
        }

        return false;
    }

    public static void unregisterId(String pkId) {
        if (null != packageIds) {
            packageIds.remove(pkId);
        }
    }

    /**
     * Returns -1 both when the map has not been created and when the key is unknown.
     */
    public static int getId(String pkId) {
        if(packageIds != null) {
            return packageIds.get(pkId) == null ? -1 : packageIds.get(pkId);
        }

        return -1;
    }

    public static void clearIds() {
        if(packageIds != null) {
            packageIds.clear();
            packageIds = null;
        }
    }

}
