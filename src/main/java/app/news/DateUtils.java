/*
 * Static helpers that turn epoch times into text. format is the core: it builds a new
 * SimpleDateFormat in the default locale on each call and sets a time zone only when one is given.
 * Each wrapper fixes the zone (none, which means the default at call time; UTC; or DEFAULT_ZONE
 * captured at class load) and, for the Seconds variants, converts seconds to milliseconds first.
 * formatDateTime and formatDate reuse one shared formatter each, and SimpleDateFormat is not safe
 * to use from several threads at once.
 */
package app.news;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    public static final TimeZone UTC;
    /**
     * Captured once at class initialisation, so a later change to the default zone affects
     * formatSystem but not formatLocal.
     */
    public static final TimeZone DEFAULT_ZONE;
    public static final SimpleDateFormat DATE_TIME_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;

    public static String formatSystem(final long millis, final String pattern) {
        return format(millis, pattern, null);
    }

    public static String formatUtc(final long millis, final String pattern) {
        return format(millis, pattern, DateUtils.UTC);
    }

    public static String formatUtcSeconds(final long seconds, final String pattern) {
        return formatUtc(TimeUnit.SECONDS.toMillis(seconds), pattern);
    }

    public static long toLocalMillis(final long millis) {
        // Adds only the raw offset, ignoring daylight saving: at UTC+9 it adds 32,400,000 ms.
        return TimeZone.getDefault().getRawOffset() + millis;
    }

    public static String formatLocal(final long millis, final String pattern) {
        return format(millis, pattern, DateUtils.DEFAULT_ZONE);
    }

    public static String formatLocalSeconds(final long seconds, final String pattern) {
        return formatLocal(TimeUnit.SECONDS.toMillis(seconds), pattern);
    }

    public static String formatSecondsNoZone(final long seconds, final String pattern) {
        return formatSystem(TimeUnit.SECONDS.toMillis(seconds), pattern);
    }

    public static String format(final long millis, final String pattern, final TimeZone timeZone) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // With a null zone the formatter keeps the JVM default zone.
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        // The long is boxed to a Long, which DateFormat.format(Object) accepts as a Number.
        return simpleDateFormat.format(millis);
    }

    public static String formatSeconds(final long seconds, final String pattern, final TimeZone timeZone) {
        return format(TimeUnit.SECONDS.toMillis(seconds), pattern, timeZone);
    }

    public static String formatDateTime(final long millis) {
        return DateUtils.DATE_TIME_FORMAT.format(new Date(millis));
    }

    public static String formatDate(final long millis) {
        return DateUtils.DATE_FORMAT.format(new Date(millis));
    }

    /**
     * Digits are concatenated with no separators or padding. 3725 s gives hours 1 and minutes 2,
     * so the result is "12" and the seconds are dropped because hours is above 0. 65 s gives "15",
     * 3600 s gives "1" and 0 s gives "0".
     */
    public static String formatDuration(final long seconds) {
        final long hours = seconds / 3600L;
        final long minutes = seconds % 3600L / 60L;
        final long secondsOfMinute = seconds % 60L;
        final StringBuilder sb = new StringBuilder();
        if (hours > 0L) {
            sb.append(hours);
        }
        if (minutes > 0L) {
            sb.append(minutes);
        }
        if (hours == 0L) {
            sb.append(secondsOfMinute);
        }
        return sb.toString();
    }

    /**
     * Fields are joined without padding, and Calendar.MONTH is zero-based, hence the +1. So month
     * 1, day 2, 9:05:07 gives the year followed by "12957", and different moments can give the
     * same text.
     */
    public static String currentTimestamp() {
        final Calendar calendar = Calendar.getInstance();
        final String year = String.valueOf(calendar.get(Calendar.YEAR));
        final String month = String.valueOf(1 + calendar.get(Calendar.MONTH));
        final String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        final String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        final String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        final String second = String.valueOf(calendar.get(Calendar.SECOND));
        final StringBuilder sb = new StringBuilder(year);
        return sb.append(month).append(day).append(hour).append(minute).append(second).toString();
    }

    static {
        UTC = TimeZone.getTimeZone("UTC");
        DEFAULT_ZONE = TimeZone.getDefault();
        // Both patterns use the default locale at class load, because no locale is passed.
        DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    }
}
