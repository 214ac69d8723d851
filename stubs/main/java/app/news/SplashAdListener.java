/*
 * Stand-in for the splash-ad SDK's ad callback (an ad service that is not rebuilt here). No ad is
 * ever served, so only onNoAd is called, and the default splash runs its course.
 */
package app.news;

import com.quavivik.krnews.WelcomeActivity;

public class SplashAdListener {
    final WelcomeActivity activity;

    public SplashAdListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onNoAd() {
    }
}
