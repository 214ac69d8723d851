/*
 * Stand-in for the analytics SDK's MobclickAgent (outside code that can't be had here).
 * It records the calls it is given in memory and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;

import java.util.ArrayList;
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

    public static void onPause(Context context) {
        EVENTS.add("onPause:" + context.getClass().getSimpleName());
    }
}
