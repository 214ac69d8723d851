/*
 * Stand-in for the splash-ad SDK's loader (an ad service that is not rebuilt here): there is
 * never an ad.
 */
package app.news;

import android.app.Activity;

public class SplashAdLoader {
    public static void load(Activity activity, SplashAdListener listener) {
        listener.onNoAd();
    }
}
