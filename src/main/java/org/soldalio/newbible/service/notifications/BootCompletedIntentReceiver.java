/*
 * Receives a broadcast and starts the scheduling of both notification jobs again, first the
 * reading and verse job and then the non-usage job.
 */
package org.soldalio.newbible.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.service.notifications.nonusage.NonUsageNotificationJob;

public class BootCompletedIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An exception from the first call skips the second, and both are swallowed.
        try {
            NotificationJob.runJobManager(context);
            NonUsageNotificationJob.runJobManager(context);
        } catch (Exception ignored) {
            //empty
        }
    }
}
