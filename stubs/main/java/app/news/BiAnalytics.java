/*
 * Stand-in for the BI analytics SDK (outside code that can't be had here). It records the events
 * it is given in memory and sends nothing.
 */
package app.news;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BiAnalytics {
    public static final List<BiEvent> EVENTS = new ArrayList<BiEvent>();

    public static void onEvent(Context context, BiEvent event) {
        EVENTS.add(event);
    }
}
