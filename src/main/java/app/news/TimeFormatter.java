/*
 * Small static helpers: the current time as a request timestamp, line-end normalising for article
 * text, and reading a stream into bytes.
 */
package app.news;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in the news API's "yyyy-MM-dd HH:mm:ss" form, and the article text helpers.
 */
public class TimeFormatter {
    /** The end time of the newest page: now. */
    public static String getCurrentTime() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT.toPattern(), Locale.US).format(new Date());
    }

    /** Normalises the body's line ends to "\n". */
    public static String formatText(String text) {
        // CRLF is replaced first, so "\r\n" becomes one "\n", not two. Any lone "\r" then becomes
        // "\n".
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    /** Turns the body's line ends into HTML line breaks. */
    public static String formatHtml(String text) {
        return text.replace("\n", "<br/>");
    }

    /**
     * Reads to end of stream in 4 KB chunks and then closes the stream; the close happens only
     * after a full read.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
