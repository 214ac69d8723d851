/*
 * Builds the feedback address and hands it to the system to open.
 */
package app.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the feedback page of this app for the given user.
 */
public class FeedbackHelper {
    /** The app's name at the feedback page, as the "more apps" request gives it. */
    private static final String ALIAS = "android_hj_new_kr";

    public static void openFeedback(Context context, String userName) {
        // ALIAS is joined directly onto FEEDBACK_URL, and Uri.Builder percent-encodes the user
        // name as a query parameter.
        Uri uri = Uri.parse(NewsApiConstants.FEEDBACK_URL + ALIAS).buildUpon()
                .appendQueryParameter("username", userName).build();
        // If no app can view the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
