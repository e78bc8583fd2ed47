/*
 * Posts and cancels the single notification shown when the app has not been used. Tapping it opens
 * LaunchActivity with the extra "nonUsage" set to true. It is posted through BaseForegroundUtil on
 * its own channel, with expandable text, and is logged to analytics each time it is shown.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class NonUsageNotificationsForegroundUtil {
    private NonUsageNotificationsForegroundUtil() {
        //empty
    }

    /**
     * 15000 is both the PendingIntent request code and the notification id. cancelNotifications
     * depends on the same id. FLAG_ONE_SHOT lets the intent fire only once; FLAG_IMMUTABLE is
     * required from Android 12 on.
     */
    public static void startForeground(final Context context) {
        Intent notificationIntent = new Intent(context, LaunchActivity.class);
        // The action and the "nonUsage" extra are what LaunchActivity receives, so it can tell
        // this launch apart from a normal one.
        notificationIntent.setAction("ACTION.MAIN_ACTION");
        notificationIntent.putExtra("nonUsage", true);
        // With CLEAR_TOP and SINGLE_TOP, an existing LaunchActivity is brought to the top and gets
        // the intent through onNewIntent, instead of a new instance being stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 15000,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getResources().getString(R.string.app_name);
        String nonUsageText = context.getResources().getString(R.string.non_usage_notification_content);

        // Logged before posting, so the event is counted even if no NotificationManager is
        // available and nothing appears.
        AnalyticsModule.logger().logEvent(AnalyticsEvent.SHOW_NOT_USED_NOTIFICATION);
        // The channel id is fixed; changing it would register a separate channel on Android O and
        // later. The final true enables BigTextStyle so the full text can expand.
        BaseForegroundUtil.showNotification(context, "bible_non_usage_notification_channel", "BibleNonUsage Notifications", title, nonUsageText, 15000, pendingIntent, true);
    }

    public static void cancelNotifications(final Context context) {
        // Must use the same id that startForeground posts under, or the notification stays.
        BaseForegroundUtil.cancelNotifications(context, 15000);
    }
}
