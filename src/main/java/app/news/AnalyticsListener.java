/*
 * Declares the calls the app makes to record usage. Every method returns nothing, so a caller can
 * never learn whether an event was kept and cannot depend on a reply. Nearly all of them take the
 * calling screen's Context along with the event data.
 */
package app.news;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Where the app's analytics events go. AnalyticsDelegate forwards to the current one; NO_OP drops
 * them all.
 */
public interface AnalyticsListener {
    /**
     * A single shared constant, so one instance serves every caller that wants tracking switched
     * off.
     */
    AnalyticsListener NO_OP = new NoOpStatsListener();

    void trackEvent(Context context, String eventId);

    void trackPage(String pageId);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void trackEventWithMap(Context context, HashMap<String, String> map);

    void onStart(Context context, String strFname);

    void onEnd(Context context, String strFname);

    void trackEventWithParams(Context context, String event, HashMap<String, String> data);

    void onDuration(Context context, String event);

    void reportError(Context context, Throwable e);

    void onTag(Context context, String tag);

    void trackDuration(Context context, String event, long duration);

    void trackTimedEvent(Context context, String event, long start, long end);

    /**
     * du and ct are boxed Longs, so a caller may pass null for either.
     */
    void trackFullEvent(Context context, String event, Long du, Long ct, HashMap<String, String> data);

    void trackValues(Context context, String event, HashMap<String, String> map);

    void trackJson(Context context, String event, JSONObject json);

    void trackVarargs(Context context, HashMap<String, String> params, String... values);
}
