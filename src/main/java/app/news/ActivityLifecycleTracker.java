/*
 * Tracks which activity is in front through the application's activity callbacks and reports page
 * events for a single target activity. Only the pause and resume callbacks do work, and both read
 * and write the shared static fields of ActivityTracker. The first counted resume finds the target
 * by resolving an intent built from the decoded labels, then returns without counting. After that,
 * each pause marks the front activity with status 0, and the next resume marks the activity that
 * was paused with 1 or 2. The TrackerState flags ignoreNextPause and ignoreNextResume skip one
 * round of counting, and they are cleared here only for activities that are not a TabActivity.
 */
package app.news;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled once at class load: index 1 is the intent action, index 3 its category, and indexes 2
     * and 0 are passed to TrackerLog.log when no activity matches.
     */
    private static final String[] labels;

    static {
        // XOR-decodes the four masked strings
        final String[] array = new String[4];
        // n is the slot for the next decoded string and state chooses what comes next. Starting at
        // -1 sends the first pass through default, which fills slot 0; states 0, 1 and 2 then fill
        // slots 1, 2 and 3, so the loop makes exactly four passes.
        int n = 0;
        String s = "";
        int state = -1;
        while (true) {
            final char[] chars = s.toCharArray();
            final int length = chars.length;
            int n2 = 0;
            do {
                final char c = chars[n2];
                int n3 = 0;
                // The key repeats every five characters, so character 7 uses key index 7 % 5 = 2.
                switch (n2 % 5) {
                    case 0: {
                        n3 = 39;
                        break;
                    }
                    case 1: {
                        n3 = 75;
                        break;
                    }
                    case 2: {
                        n3 = 51;
                        break;
                    }
                    case 3: {
                        n3 = 4;
                        break;
                    }
                    default: {
                        n3 = 79;
                        break;
                    }
                }
                // XOR with the same key value undoes itself, so one routine serves both to mask
                // and to unmask.
                chars[n2] = (char)(c ^ n3);
            } while (length > ++n2);
            final String decoded = new String(chars).intern();
            // Each non-final case sets the next slot, source and state, then uses continue to
            // start another pass.
            switch (state) {
                case 0: {
                    array[n] = decoded;
                    n = 2;
                    s = "";
                    state = 1;
                    continue;
                }
                case 1: {
                    array[n] = decoded;
                    n = 3;
                    s = "";
                    state = 2;
                    continue;
                }
                case 2: {
                    array[n] = decoded;
                    break;
                }
                default:
                    array[n] = decoded;
                    n = 1;
                    s = "";
                    state = 0;
                    continue;
            }
            // Only case 2 gets here, ending the loop after the fourth string.
            break;
        }
        labels = array;
    }

    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }

    public final void onActivityDestroyed(final Activity activity) {
    }

    /**
     * Records the paused class as lastActivity so the next resume can attribute the transition;
     * currentActivity is seeded here only if no resume has set it yet.
     */
    public final void onActivityPaused(final Activity activity) {
        ActivityTracker.lastActivity = activity.getClass().getName();
        if (StringUtils.isEmpty(ActivityTracker.currentActivity)) {
            ActivityTracker.currentActivity = activity.getClass().getName();
        }
        // Activity lifecycle callbacks exist from API level 14, and nothing is counted until
        // ActivityTracker.enabled is set true.
        if (Build.VERSION.SDK_INT >= 14 && ActivityTracker.enabled) {
            if (!TrackerState.ignoreNextPause && TrackerState.getInstance().isTrackingEnabled()) {
                // Status 0 records that this activity's pause was counted; on resume, containsKey
                // on this map decides between 2 and 1.
                ActivityTracker.activityCounts.put(ActivityTracker.currentActivity, 0);
                if (!StringUtils.isEmpty(ActivityTracker.targetActivity) && ActivityTracker.targetActivity.equals(ActivityTracker.currentActivity)) {
                    PageEventReporter.report(activity, ActivityTracker.appKey, ActivityTracker.currentActivity, 0);
                }
            }
            // For a TabActivity the ignore flag is left as it is and handling goes to TrackerLog.
            if (activity instanceof TabActivity) {
                TrackerLog.handleTabActivity();
            }
            else {
                TrackerState.ignoreNextPause = false;
            }
        }
    }

    /**
     * Sets currentActivity before anything else, so the following pause counts the activity now in
     * front.
     */
    public final void onActivityResumed(final Activity activity) {
        ActivityTracker.currentActivity = activity.getClass().getName();
        if (Build.VERSION.SDK_INT >= 14 && ActivityTracker.enabled) {
            // While firstLaunch is true, no pause is attributed. If no activity resolves,
            // firstLaunch stays true and the lookup repeats on the next resume.
            if (ActivityTracker.firstLaunch) {
                final Intent intent = new Intent(ActivityLifecycleTracker.labels[1]);
                intent.setPackage(activity.getPackageName());
                intent.addCategory(ActivityLifecycleTracker.labels[3]);
                // With flags 0, resolveActivity returns the best match in this package, or null.
                final ResolveInfo resolveActivity = activity.getPackageManager().resolveActivity(intent, 0);
                if (resolveActivity == null) {
                    TrackerLog.log(ActivityLifecycleTracker.labels[2], ActivityLifecycleTracker.labels[0]);
                    return;
                }
                // Stores the resolved class name, which later steps compare with current and last
                // activity names before reporting.
                ActivityTracker.targetActivity = resolveActivity.activityInfo.name;
                ActivityTracker.firstLaunch = false;
                return;
            }
            else if (!TrackerState.ignoreNextResume && TrackerState.getInstance().isTrackingEnabled()) {
                // lastActivity stays null until the first pause, so the first resume after setup
                // counts nothing.
                if (ActivityTracker.lastActivity != null) {
                    // Status 2 means the pause of lastActivity was counted; 1 means it was not,
                    // for example when ignoreNextPause or disabled tracking skipped it.
                    if (ActivityTracker.activityCounts.containsKey(ActivityTracker.lastActivity)) {
                        ActivityTracker.activityCounts.put(ActivityTracker.lastActivity, 2);
                        if (!StringUtils.isEmpty(ActivityTracker.targetActivity) && ActivityTracker.targetActivity.equals(ActivityTracker.lastActivity)) {
                            PageEventReporter.report(activity, ActivityTracker.appKey, ActivityTracker.lastActivity, 2);
                        }
                    }
                    else {
                        ActivityTracker.activityCounts.put(ActivityTracker.lastActivity, 1);
                        if (!StringUtils.isEmpty(ActivityTracker.targetActivity) && ActivityTracker.targetActivity.equals(ActivityTracker.lastActivity)) {
                            PageEventReporter.report(activity, ActivityTracker.appKey, ActivityTracker.lastActivity, 1);
                        }
                    }
                }
            }
            if (activity instanceof TabActivity) {
                TrackerLog.handleTabActivity();
            }
            else {
                TrackerState.ignoreNextResume = false;
            }
        }
    }

    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    public final void onActivityStarted(final Activity activity) {
    }

    public final void onActivityStopped(final Activity activity) {
    }
}
