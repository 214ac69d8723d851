/*
 * Keeps one instance, created when the class loads, which getInstance hands to every caller.
 */
package app.news;

/**
 * The type behind ChannelUtil.getDeviceToken, which nothing calls; it holds no token.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
