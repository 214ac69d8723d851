/*
 * Runs the head-news fetch synchronously on this thread with its own database handle, and does
 * nothing when offline.
 */
package app.news;

import android.content.Context;

/**
 * While the splash shows, fetches the head news, so the recommend tab's banner has one at once.
 */
public class PreloadThread extends Thread {
    private final Context context;

    public PreloadThread(Context context) {
        // Using the application context keeps the thread from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (HttpHelper.isNetworkAvailable(context)) {
            NewsDatabase db = new NewsDatabase(context);
            synchronized (NewsDatabase.LOCK) {
                // Only the open runs under the lock; the fetch and the close run outside it.
                db.open();
            }
            new NewsFetchTask(db).doInBackground();
            db.close();
        }
    }
}
