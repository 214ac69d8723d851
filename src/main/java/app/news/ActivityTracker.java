/*
 * Holds the shared static state that ActivityLifecycleTracker reads and updates, and gives the
 * entry point that attaches that tracker to an Application. Class initialisation sets firstLaunch
 * to true, enabled to false, appKey to a decoded string, and starts with an empty status map.
 * Callbacks count nothing until enabled is set to true.
 */
package app.news;

import android.app.Application;

import java.util.HashMap;

public final class ActivityTracker {
    /**
     * Passed unchanged with every page event the tracker reports.
     */
    static String appKey;
    static boolean firstLaunch;
    /**
     * Maps an activity class name to its last status: 0 after a counted pause, then 1 or 2 on the
     * resume that follows.
     */
    static HashMap<String, Integer> activityCounts;
    static String currentActivity;
    static String lastActivity;
    static String targetActivity;
    /**
     * Public switch checked by both tracker callbacks before any counting.
     */
    public static boolean enabled;

    static {
        ActivityTracker.firstLaunch = true;
        ActivityTracker.enabled = false;
        // XOR-decodes the masked key
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int n = 0;
        while (true) {
            final char c = chars[n];
            int n2 = 0;
            // The key repeats every five characters, the same pattern the tracker's own labels
            // use.
            switch (n % 5) {
                case 0: {
                    n2 = 47;
                    break;
                }
                case 1: {
                    n2 = 37;
                    break;
                }
                case 2: {
                    n2 = 25;
                    break;
                }
                case 3: {
                    n2 = 64;
                    break;
                }
                default: {
                    n2 = 106;
                    break;
                }
            }
            chars[n] = (char)(c ^ n2);
            if (length <= ++n) {
                break;
            }
        }
        ActivityTracker.appKey = new String(chars).intern();
        ActivityTracker.activityCounts = new HashMap<String, Integer>();
        ActivityTracker.currentActivity = null;
        ActivityTracker.lastActivity = null;
        ActivityTracker.targetActivity = null;
    }

    /**
     * Creates a new tracker on each call. Once registered, the platform calls it for every
     * activity in the application.
     */
    public static void registerLifecycle(final Application application) {
        final ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
        application.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)activityLifecycleTracker);
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)activityLifecycleTracker);
    }
}
