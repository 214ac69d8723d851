/*
 * Posts status-bar notifications for push messages on one fixed channel. Callers get a Builder
 * from create, set optional intents, ticker, image and info with chained setters, then call show.
 * show registers the channel, builds the platform notification and posts it under a fresh id from
 * a process-wide counter. The id show returns is the one cancel takes later.
 */
package app.news;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows push messages in the status bar.
 */
public class PushNotificationHelper {
    /**
     * Used as both the channel id and its visible name. The channel is registered again on every
     * show.
     */
    private static final String CHANNEL = "push";
    /**
     * Ids start at 1 and grow for the life of the process, so each shown notification gets its own
     * slot instead of replacing an earlier one. Being atomic, concurrent show calls never share an
     * id.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** AUTO shows the image big when the message has one, else the whole text. */
    public enum NotifyStyle {
        AUTO
    }

    /**
     * Removes a notification that show posted, given the id show returned.
     */
    public static void cancel(Context context, int id) {
        manager(context).cancel(id);
    }

    /**
     * Icon, title and content are fixed here; everything else is optional.
     */
    public static Builder create(int smallIcon, String title, String content) {
        return new Builder(smallIcon, title, content);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static class Builder {
        private final int smallIcon;
        private final String title;
        private final String content;
        /**
         * Each optional field stays null until its setter runs. Null intents and a null ticker are
         * handed to the platform builder as they are.
         */
        private PendingIntent contentIntent;
        private PendingIntent deleteIntent;
        private String ticker;
        /**
         * Only used when the file exists at show time; otherwise the big text style is used.
         */
        private File image;
        /**
         * When set, its flags' value becomes the notification's defaults.
         */
        private NotificationInfo info;

        Builder(int smallIcon, String title, String content) {
            this.smallIcon = smallIcon;
            this.title = title;
            this.content = content;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            deleteIntent = intent;
            return this;
        }

        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder setImage(File image) {
            this.image = image;
            return this;
        }

        public Builder setInfo(NotificationInfo info) {
            this.info = info;
            return this;
        }

        /**
         * Returns the same instance and freezes nothing, so setters still work after it.
         */
        public Builder build() {
            return this;
        }

        /** Posts the notification; returns its id. */
        public int show(Context context, NotifyStyle style) {
            try {
                NotificationManager manager = manager(context);
                // Registering a channel id that already exists does not reset the user's settings,
                // so doing it on every call just makes sure the channel exists before notify.
                // Notification.Builder with a channel id needs API 26 or later.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                // Auto-cancel removes the notification when the user taps it.
                Notification.Builder builder = new Notification.Builder(context, CHANNEL).setSmallIcon(smallIcon)
                        .setContentTitle(title).setContentText(content).setTicker(ticker).setAutoCancel(true)
                        .setContentIntent(contentIntent).setDeleteIntent(deleteIntent);
                // With no info, or info without flags, no defaults are set on the notification.
                if (info != null && info.getFlags() != null) {
                    builder.setDefaults(info.getFlags().getValue());
                }
                // A path that no longer exists falls back to the text style below.
                if (image != null && image.exists()) {
                    builder.setStyle(new Notification.BigPictureStyle().bigPicture(BitmapFactory.decodeFile(image.getPath())));
                } else {
                    // Big text shows the whole content when expanded, instead of a single cut-off
                    // line.
                    builder.setStyle(new Notification.BigTextStyle().bigText(content));
                }
                // The id is taken only after the notification is built, so a failure before this
                // point uses no id.
                int id = NEXT_ID.getAndIncrement();
                manager.notify(id, builder.build());
                return id;
            } catch (RuntimeException e) {
                // Any runtime failure, such as a missing service or a bad icon, comes out as one
                // PushException type.
                throw new PushException("notification not shown", e);
            }
        }
    }
}
