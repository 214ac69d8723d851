/*
 * Calls WelcomeActivity's static goNext for the held activity whenever it runs, so that step can
 * be posted to a Handler.
 */
package app.news;

import com.quavivik.krnews.WelcomeActivity;

public class DelayNavigateRunnable implements Runnable {
    final WelcomeActivity activity;

    public DelayNavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WelcomeActivity.goNext(activity);
    }
}
