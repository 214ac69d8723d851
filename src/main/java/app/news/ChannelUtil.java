/*
 * Reads string values from the app's manifest meta-data, holds an optional channel override and a
 * cached device token, converts between dp and pixels, and reports analytics events through
 * AnalyticsDelegate. The event helpers build their parameters with buildParamMap, which drops
 * empty entries before handing the map over. The public static channel is set through setChannel,
 * and only getAliases looks at it.
 */
package app.news;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class ChannelUtil {
    public static String channel = null;

    private static String deviceToken = null;

    /**
     * The local channel hides the static field and is never written to it. Returns null without a
     * context or when the package lookup fails. The cast requires the meta-data entry to be a
     * string.
     */
    public static String getMetaData(Context context, String key) {
        String channel = null;

        if(context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                channel = (String) bundle.get(key);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return channel;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

	/**
	 * Always reads the manifest and ignores any value given to setChannel.
	 */
	public static String getChannel(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

    /**
     * A value set with setChannel wins. Otherwise the manifest entry under a different key is read
     * again on every call.
     */
    public static String getAliases(Context context) {
        if(channel != null) {
            return channel;
        }

        return getMetaData(context, "BULBS_ALIASES");
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest. For example, 5 dp at
     * density 1.5 is 7.5 + 0.5 = 8 px, and 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, cut to 8.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 100 px at density 3 is 33.33 + 0.5, cut to 33 dp.
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Returns null when either array is null or their lengths differ. Otherwise it returns a map
     * of the pairs whose key and value are both non-empty, and a later duplicate key overwrites an
     * earlier one. For example, keys {"url"} with values {""} give an empty map, not null.
     */
    public static HashMap<String, String> buildParamMap(String[] keys, String[] values) {
        if(keys == null || values == null) {
            return null;
        }
        if(keys.length != values.length) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        for(int i=0; i<keys.length; i++) {
            String key = keys[i];
            String val = values[i];
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                map.put(key, val);
            }
        }
        return map;
    }

    /**
     * So a null or empty url sends the event with an empty parameter map.
     */
    public static void requestBulbs(Context context, String url) {
        String[] keys = new String[]{"url"};
        String[] values = new String[]{url};

        HashMap<String, String> map = buildParamMap(keys, values);

        AnalyticsDelegate.getInstance().trackEventWithParams(context, "requestBulbsRequest", map);
    }

    public static void reportBulbsUrl(Context context, String url) {
        String[] keys = new String[]{"url"};
        String[] values = new String[]{url};

        HashMap<String, String> map = buildParamMap(keys, values);

        AnalyticsDelegate.getInstance().trackEventWithParams(context, "resultBulbsUrl", map);
    }

    public static void reportBulbsClick(Context context) {
        AnalyticsDelegate.getInstance().trackEvent(context, "onClickBulbs");
    }

    /**
     * Caches the first non-null token from AppHolder; while that returns null, every call asks
     * again. The context is not used.
     */
    public static String getDeviceToken(Context context) {
        if(deviceToken != null) {
            return deviceToken;
        }

        deviceToken = AppHolder.getInstance().getToken();
        return deviceToken;
    }

    /**
     * Falls back to a fixed package name when the lookup fails, and swallows the exception without
     * printing it.
     */
    private static String getPackageNameOrDefault(Context context) {
        String packageName = "com.example.hjclass";

        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return packageName;
    }

    private static String getVersionNameOrDefault(Context context) {
        String versionName = "0.0.0";

        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // String.valueOf turns a null versionName into the text "null", not into the default.
        return packageInfo != null ? String.valueOf(packageInfo.versionName) : versionName;
    }

    private static int getVersionCodeOrDefault(Context context) {
        int ver = 0;

        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null ? packageInfo.versionCode : ver;
    }

}
