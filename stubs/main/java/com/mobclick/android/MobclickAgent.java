/*
 * Stand-in for the analytics SDK's MobclickAgent (outside code that can't be had here).
 * It records the calls it is given in memory and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MobclickAgent {
    /** Every call, as "method:detail", in order. */
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void onResume(Context context) {
        EVENTS.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        EVENTS.add("onEvent:" + event);
    }

    public static void onEvent(Context context, String event, String label) {
        EVENTS.add("onEvent:" + event + ":" + label);
    }

    public static void onEvent(Context context, String event, HashMap<String, String> values) {
        EVENTS.add("onEvent:" + event + ":" + values);
    }

    public static void onError(Context context) {
        // This only records the call; the real onError turns on reporting of the app's crashes,
        // and nothing like that happens here.
        EVENTS.add("onError:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        EVENTS.add("onPause:" + context.getClass().getSimpleName());
    }
}
