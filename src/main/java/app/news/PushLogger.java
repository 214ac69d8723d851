/*
 * Static logger that sends each message, tagged with a bit-flag level, to the Android log when
 * PushService.ˋ is true and, separately, to a LogWriter queue when that writer is enabled and its
 * mask includes the level. Entries are stamped by one shared SimpleDateFormat whose pattern the
 * static initializer builds; flush and logToContext hand buffered work to the same LogWriter.
 */
package app.news;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PushService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * logger encapsulation of push service behaviour
 *
 */
public class PushLogger {

    /**
     * Levels are single bits, 1, 2, 4, 8 and 16, so one writer mask can admit several of them.
     */
    public static void verbose(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(8, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(16, tag, msg);
    }

    /**
     * log to console and hand the entry to the log writer
     *
     * @param level bit flag, matched against the writer's level mask
     * @param tag
     * @param msg
     */
    private static void log(int level, String tag, String msg) {
        String levelInfo = "";
        // Console output depends only on PushService.ˋ being true, not on the writer's settings.
        switch (level) {
            case 1:
                if (PushService.ˋ) {
                    Log.v(tag, msg);
                }
                levelInfo = "";
                break;
            case 2:
                if (PushService.ˋ) {
                    Log.d(tag, msg);
                }
                levelInfo = "";
                break;
            case 4:
                if (PushService.ˋ) {
                    Log.i(tag, msg);
                }
                levelInfo = "";
                break;
            case 8:
                if (PushService.ˋ) {
                    Log.w(tag, msg);
                }
                levelInfo = "";
                break;
            case 16:
                if (PushService.ˋ) {
                    Log.e(tag, msg);
                }
                levelInfo = "";
                break;
        }

        if (logConfig != null && logConfig.enabled) {
            // A mask of 12, that is 4 plus 8, lets info and warn through: 12 & 4 is 4, while debug
            // gives 12 & 2, which is 0, so it is dropped here.
            if ((logConfig.level & level) == 0) {
                return;
            }

            // The timestamp is fixed when the entry is made, not when the writer later handles it.
            String timestamp = timeFormat.format(new Date());
            LogEntry entry = new LogEntry(level, levelInfo, tag, msg, timestamp);

            if (logConfig != null) {
                logConfig.enqueue(entry);
            }
        }
    }

    public static void flush() {
        if (logConfig != null) {
            logConfig.flush();
        }
    }

    public static void logToContext(String filePrefix, Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        if (logConfig != null) {
            logConfig.write(context, filePrefix);
        }
    }

    /**
     * Set once in the static initializer, which runs before any of the methods above can execute
     * even though these declarations follow them.
     */
    private static final String timePattern;
    private static final SimpleDateFormat timeFormat;
    private static LogWriter logConfig;

    static {
        // java obfuscation
        char[] xorChars = "".toCharArray();
        // Each character is XORed with one of five keys chosen by its index modulo 5; index 7, for
        // example, uses the key under case 2.
        for (int i = 0, len = xorChars.length; i < len; i++) {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 64;
                    break;
                case 1:
                    xor = 22;
                    break;
                case 2:
                    xor = 45;
                    break;
                case 3:
                    xor = 1;
                    break;
                default:
                    xor = 37;
                    break;
            }
            xorChars[i] = (char) (xorChars[i] ^ xor);
        }

        // The resulting characters are interned and become the pattern of the shared timeFormat.
        timePattern = new String(xorChars).intern();

        timeFormat = new SimpleDateFormat(timePattern);

        logConfig = new LogWriter();
    }
}
