/*
 * Extracts a file extension from a URL's last path segment.
 */
package app.news;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers for the URLs of push messages.
 */
public class PushStringUtils {

    /** The extension of the URL's file, with its dot (".jpg"), or "" when it has none. */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        // Query and fragment are not part of the path segment, so "a/b.png?x=1" gives ".png". A
        // segment without a dot, or a URL with no path, gives "".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
