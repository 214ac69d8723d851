/*
 * Stand-in for the analytics SDK's page agent (outside code that can't be had here). It records
 * pauses and resumes in memory and sends nothing.
 */
package app.news;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatsAgent {
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }
}
