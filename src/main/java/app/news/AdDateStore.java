/*
 * Records in private shared preferences the day an ad was last shown, as a yyyyMMdd string built
 * from the current system time, and reports whether that day is today. Every accessor calls
 * initPrefs first, so the static preferences handle is opened from the first context passed in and
 * reused after that.
 */
package app.news;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class AdDateStore {
    private static final String PREFS_NAME = "key";
    private static SharedPreferences prefs;

    private static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static boolean isAdShownToday(Context context) {
        Date date = new Date();
        String today = DateUtils.formatSystem(date.getTime(), "yyyyMMdd");
        // This is plain string equality. With nothing stored, getAdDate returns "20000101", which
        // does not match a current date, so the first call returns false.
        if (getAdDate(context).equals(today)) {
            return true;
        }
        return false;
    }

    public static void markAdShownToday(Context context) {
        Date date = new Date();
        String today = DateUtils.formatSystem(date.getTime(), "yyyyMMdd");
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_date", today);
        // commit writes synchronously, so a check made right after this call sees the new day.
        editor.commit();
    }

    public static void setAdDate(String time, Context context) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ad_date", time);
        editor.commit();
    }

    public static String getAdDate(Context context) {
        initPrefs(context);
        String time = prefs.getString("ad_date", "20000101");
        return time;
    }
}
