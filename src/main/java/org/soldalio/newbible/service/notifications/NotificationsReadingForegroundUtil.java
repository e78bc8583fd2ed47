package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.activity.MainActivity;

/**
 * Reading plan and daily verse reminders. Each mode has one notification id, so a newer reminder
 * of a mode replaces the older one and cancelNotificationsBackground removes a mode's reminder.
 */
public class NotificationsReadingForegroundUtil {
    private static final int PLAN_NOTIFICATION_ID = 15001;
    private static final int VERSE_NOTIFICATION_ID = 15002;

    private NotificationsReadingForegroundUtil() {
        //empty
    }

    /**
     * Tapping opens MainActivity with the extras "mode" (mode.name()) and "itemId", which open the
     * plan or verse screen at that item. The fourth argument is passed as 0L by every caller and
     * is not used.
     */
    public static void startForeground(final Context context, final NotificationMode mode, final String title,
                                       final long unused, final long itemId) {
        int id = getNotificationId(mode);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("mode", mode.name());
        notificationIntent.putExtra("itemId", itemId);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String heading = context.getResources().getString(mode == NotificationMode.PLAN
                ? R.string.daily_reading_title : R.string.daily_verse);
        BaseForegroundUtil.showNotification(context, "bible_reading_notification_channel", "BibleReading Notifications",
                heading, title, id, pendingIntent);
    }

    public static void cancelNotificationsBackground(final Context context, final NotificationMode mode) {
        if (context == null) {
            return;
        }
        BaseForegroundUtil.cancelNotifications(context.getApplicationContext(), getNotificationId(mode));
    }

    private static int getNotificationId(NotificationMode mode) {
        return mode == NotificationMode.PLAN ? PLAN_NOTIFICATION_ID : VERSE_NOTIFICATION_ID;
    }
}
