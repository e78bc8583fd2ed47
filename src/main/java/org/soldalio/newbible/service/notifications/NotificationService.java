/*
 * Entry point for the periodic notification run. It first reloads the notifying plans and verses
 * from the database. If none remain it cancels all NotificationJob work; otherwise it takes the
 * current time of day and posts one notification for each plan, then each verse, that became due
 * since the last check. The method is synchronized, so two runs cannot read the same last-check
 * time and post the same items twice. Every exception is swallowed, so a failed run simply waits
 * for the next one.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.job.NotificationJob;

public class NotificationService {

    public static synchronized void actionTimer(Context context) {
        try {
            if (!NotificationDataService.getInstance().updateNotificationModels()) {
                // Nothing is due while no plan or verse has notify set, so scheduled runs stop
                // until an add operation starts the job again.
                NotificationJob.cancelAllJob(context);
                return;
            }

            // One timestamp serves both lists, so plans and verses share the same window end.
            long notifyTimestampMillis = getNotifyTime();
            notifyReading(context, notifyTimestampMillis);
            notifyVerses(context, notifyTimestampMillis);

        } catch (Exception ignored) {
            //ignore
        }
    }

    private static void notifyVerses(Context context, final long timestampTimeMillis) {
        List<NotificationDataService.NotifySimple> list = NotificationDataService.getInstance().getNotifyVersesList(timestampTimeMillis, context);
        if (list.isEmpty()) {
            return;
        }
        for (NotificationDataService.NotifySimple simple : list) {
            // Each due verse gets its own notification, carrying its title and id.
            NotificationService.notify(context, NotificationMode.VERSE,
                    simple.title, simple.id);
        }
        list.clear();
    }

    private static void notifyReading(final Context context, final long timestampTimeMillis) {
        List<NotificationDataService.NotifySimple> list = NotificationDataService.getInstance().getNotifyPlanList(timestampTimeMillis, context);
        if (list.isEmpty()) {
            return;
        }
        for (NotificationDataService.NotifySimple simple : list) {
            NotificationService.notify(context, NotificationMode.PLAN,
                    simple.title, simple.id);
        }
        list.clear();
    }

    private static void notify(final Context context, final NotificationMode type, final String title, long id) {
        NotificationsReadingForegroundUtil.startForeground(context, type,
                title, 0L, id);
    }

    // milliseconds elapsed since the start of the current day
    private static long getNotifyTime() {
        // Stays 0, meaning midnight, if reading the calendar throws.
        long result = 0;
        try {
            Calendar calendar = GregorianCalendar.getInstance();
            Date time = new Date();
            calendar.setTime(time);
            // Milliseconds are dropped, so the value has one-second resolution. Example: 14:05:30
            // gives 50,400,000 + 300,000 + 30,000 = 50,730,000.
            result = TimeUnit.HOURS.toMillis(calendar.get(Calendar.HOUR_OF_DAY))
                    + TimeUnit.MINUTES.toMillis(calendar.get(Calendar.MINUTE))
                    + TimeUnit.SECONDS.toMillis(calendar.get(Calendar.SECOND));
        } catch (Exception ex) {
            //ignore
        }
        return result;
    }
}
