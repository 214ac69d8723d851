/*
 * Stand-in for the ad SDK's log helper (outside code that can't be had here): it writes to
 * Android's log.
 */
package com.umeng.common.ufp;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
