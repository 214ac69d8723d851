/*
 * Stand-in for the splash-ad SDK's settings (an ad service that is not rebuilt here).
 */
package app.news;

public class SplashConfig {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        SplashConfig.enabled = enabled;
    }
}
