/*
 * A start-up step, run once from an activity.
 */
package app.news;

import android.app.Activity;

/**
 * Creates or upgrades the news database at start, before the tabs read it.
 */
public class AppInitializer {

    public static void init(Activity activity) {
        // Under the database lock, so that PreloadThread does not create it at the same time.
        synchronized (NewsDatabase.LOCK) {
            NewsDatabase db = new NewsDatabase(activity);
            // Only the opening matters here; the connection is closed at once so that no handle
            // outlives the lock.
            db.open();
            db.close();
        }
    }
}
