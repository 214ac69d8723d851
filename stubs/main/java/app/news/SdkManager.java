/*
 * Stand-in for the analytics SDK's set-up (outside code that can't be had here). It keeps what
 * it was given and starts nothing.
 */
package app.news;

import android.content.Context;

public class SdkManager {
    public static boolean initialized;
    public static boolean debug;

    public void init(Context context, boolean debug, int flags) {
        SdkManager.debug = debug;
        initialized = true;
    }
}
