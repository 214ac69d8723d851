/*
 * Stand-in for the analytics SDK's lifecycle hook (outside code that can't be had here). It keeps
 * the app's listener; the SDK's own screens would call it, and none run here.
 */
package app.news;

import android.content.Context;

public class LifecycleMonitor {
    public interface Callback {
        void onStart(Context context);

        void onPause(Context context);

        void onResume(Context context);
    }

    public static Callback listener;

    public static void setLifecycleListener(Callback callback) {
        listener = callback;
    }
}
