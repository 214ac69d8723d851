/*
 * Supplies the fixed source, the fixed app id and the installed package name that account requests
 * put into their parameters.
 */
package common;

import android.content.Context;

import app.news.AppInfoUtil;

/**
 * What the account service is told about this app.
 */
public class AppInfo {
    /** The app's name at the services, as NewsApiConstants.UPDATE_QUERY gives it. */
    private static final String APP_ID = "android_hj_new_kr";

    /**
     * Ignores the context and always returns the same platform string.
     */
    public static String getSource(Context context) {
        return "android";
    }

    public static String getPackageName(Context context) {
        return AppInfoUtil.getAppPackageName(context);
    }

    public static String getAppId(Context context) {
        return APP_ID;
    }
}
