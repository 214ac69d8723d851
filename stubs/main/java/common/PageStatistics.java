/*
 * Stand-in for the analytics SDK's page statistics (outside code that can't be had here).
 * It records the pages it is given in memory and sends nothing.
 */
package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PageStatistics {
    /** Every call, as "method:page", in order. */
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void recordResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }

    public static void recordPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }
}
