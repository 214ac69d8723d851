/*
 * Stand-in for the analytics SDK's uploader (outside code that can't be had here). It records
 * what it is given in memory and sends nothing.
 */
package app.news;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DumpUploader {
    /** Every call, as "method:detail", in order. */
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void init(Context context) {
        EVENTS.add("init");
    }

    public static void onSessionStart(Context context) {
        EVENTS.add("onSessionStart");
    }

    public static void onSessionEnd(Context context) {
        EVENTS.add("onSessionEnd");
    }

    public static void onPause(Context context, String page) {
        EVENTS.add("onPause:" + page);
    }

    public static void reportError(Context context, Throwable error) {
        EVENTS.add("reportError:" + error);
    }

    public static void onEvent(Context context, String event, HashMap<String, String> values) {
        EVENTS.add("onEvent:" + event + ":" + values);
    }

    public static void onEvent(Context context, String event, Long value) {
        EVENTS.add("onEvent:" + event + ":" + value);
    }

    public static void onEvent(Context context, String event, Long start, Long end) {
        EVENTS.add("onEvent:" + event + ":" + start + "-" + end);
    }

    public static void onEvent(Context context, String event, JSONObject values) {
        EVENTS.add("onEvent:" + event + ":" + values);
    }

    public static void onPageStart(Context context, String page) {
        EVENTS.add("onPageStart:" + page);
    }

    public static void onLog(Context context, HashMap<String, String> params, String... ids) {
        EVENTS.add("onLog:" + params + ":" + Arrays.toString(ids));
    }

    public static void onPageEnd(Context context, String page, Long duration, Long resumed, HashMap<String, String> extra) {
        EVENTS.add("onPageEnd:" + page + ":" + duration);
    }

    /** Adds key and value to params, which it creates when given null; returns it. */
    public static HashMap<String, String> addParam(HashMap<String, String> params, String key, String value) {
        HashMap<String, String> map = params == null ? new HashMap<String, String>() : params;
        map.put(key, value);
        return map;
    }

    public static void report(Context context, String eventId, HashMap<String, String> params) {
        EVENTS.add("report:" + eventId + ":" + params);
    }
}
