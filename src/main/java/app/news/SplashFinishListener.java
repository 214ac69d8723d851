/*
 * Guards the welcome screen's exit, so repeated splash-end signals move on only once.
 */
package app.news;

import com.quavivik.krnews.WelcomeActivity;

/**
 * When the splash ends, leaves the welcome screen, once.
 */
public class SplashFinishListener {
    final WelcomeActivity activity;
    private boolean done;

    public SplashFinishListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onFinish() {
        if (!done) {
            // The flag is set before navigating, so any second call, even one made during goNext,
            // does nothing.
            done = true;
            WelcomeActivity.goNext(activity);
        }
    }
}
