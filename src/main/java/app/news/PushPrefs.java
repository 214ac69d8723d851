/*
 * Lazily created singleton around the private "pushsdk" preferences file, reading and writing
 * string values such as the push alias and tags. It takes its Context from the current
 * application, so callers need not pass one in.
 */
package app.news;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push module's stored alias and tags.
 */
public class PushPrefs {
    private static PushPrefs instance;
    private final SharedPreferences prefs;

    private PushPrefs(Context context) {
        prefs = context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE);
    }

    /** The application's prefs; receivers call this before any screen has started. */
    public static synchronized PushPrefs getInstance() {
        if (instance == null) {
            // Created once under the class lock; every later call returns the same instance.
            instance = new PushPrefs(ActivityThread.currentApplication());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns, at the cost of
        // blocking the calling thread.
        prefs.edit().putString(key, value).commit();
    }
}
