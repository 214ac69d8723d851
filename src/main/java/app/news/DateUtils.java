package app.news;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    public static final TimeZone UTC;
    public static final TimeZone DEFAULT_ZONE;
    public static final SimpleDateFormat DATE_TIME_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;

    public static String formatSystem(final long n, final String s) {
        return format(n, s, null);
    }

    public static String formatUtc(final long n, final String s) {
        return format(n, s, DateUtils.UTC);
    }

    public static String formatUtcSeconds(final long n, final String s) {
        return formatUtc(TimeUnit.SECONDS.toMillis(n), s);
    }

    public static long toLocalMillis(final long n) {
        return TimeZone.getDefault().getRawOffset() + n;
    }

    public static String formatLocal(final long n, final String s) {
        return format(n, s, DateUtils.DEFAULT_ZONE);
    }

    public static String formatLocalSeconds(final long n, final String s) {
        return formatLocal(TimeUnit.SECONDS.toMillis(n), s);
    }

    public static String formatSecondsNoZone(final long n, final String s) {
        return formatSystem(TimeUnit.SECONDS.toMillis(n), s);
    }

    public static String format(final long n, final String s, final TimeZone timeZone) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(s, Locale.getDefault());
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.format(n);
    }

    public static String formatSeconds(final long n, final String s, final TimeZone timeZone) {
        return format(TimeUnit.SECONDS.toMillis(n), s, timeZone);
    }

    public static String formatDateTime(final long n) {
        return DateUtils.DATE_TIME_FORMAT.format(new Date(n));
    }

    public static String formatDate(final long n) {
        return DateUtils.DATE_FORMAT.format(new Date(n));
    }

    public static String formatDuration(final long n) {
        final long n2 = n / 3600L;
        final long n3 = n % 3600L / 60L;
        final long n4 = n % 60L;
        final StringBuilder sb = new StringBuilder();
        if (n2 > 0L) {
            sb.append(n2).append("");
        }
        if (n3 > 0L) {
            sb.append(n3).append("");
        }
        if (n2 == 0L) {
            sb.append(n4).append("");
        }
        return sb.toString();
    }

    public static String currentTimestamp() {
        final Calendar instance = Calendar.getInstance();
        final String value = String.valueOf(instance.get(1));
        final String value2 = String.valueOf(1 + instance.get(2));
        final String value3 = String.valueOf(instance.get(5));
        final String value4 = String.valueOf(instance.get(11));
        final String value5 = String.valueOf(instance.get(12));
        final String value6 = String.valueOf(instance.get(13));
        final StringBuilder sb = new StringBuilder(String.valueOf(value));
        return sb.append(value2).append(value3).append(value4).append(value5).append(value6).toString();
    }

    static {
        UTC = TimeZone.getTimeZone("UTC");
        DEFAULT_ZONE = TimeZone.getDefault();
        DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    }
}
