/*
 * Contract for handling a notification payload and returning an int result.
 */
package app.news;

import android.content.Context;

public interface PayloadProcessor {
    int process(Context context, NotificationInfo notificationInfo);
}
