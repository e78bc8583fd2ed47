/*
 * Schedules a weekly background job that starts non-usage notifications in the foreground through
 * NonUsageNotificationsForegroundUtil. runJobManager does the setup on a new thread: it clears
 * this feature's notifications and the jobs under the non-usage tag, registers
 * NonUsageNotificationJobCreator, and then schedules the periodic request.
 */
package org.soldalio.newbible.service.notifications.nonusage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.NonUsageNotificationsForegroundUtil;

public class NonUsageNotificationJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        NonUsageNotificationsForegroundUtil.startForeground(getContext());
        return Result.SUCCESS;
    }

    static public void scheduleJob() {
        try {

            // The period is 7 days and the flex window is 30 minutes, both in milliseconds as
            // setPeriodic expects: 604,800,000 and 1,800,000.
            final long start = TimeUnit.DAYS.toMillis(7);
            final long end = TimeUnit.MINUTES.toMillis(30);

            final JobRequest jobRequest = new JobRequest.Builder(NonUsageNotificationJobCreator.JOB_TAG_NON_USAGE)
                    .setPeriodic(start, end)
                    .setUpdateCurrent(true)
                    .setRequirementsEnforced(true)
                    .build();
            jobRequest.schedule();
        } catch (Exception e){}
    }

    static public void runJobManager(Context context){
        new Thread(() -> {
            try {
                // This must run before JobManager.instance(), because cancelAllJob is what calls
                // JobManager.create.
                cancelAllJob(context);
                JobManager.instance().addJobCreator(new NonUsageNotificationJobCreator());
                scheduleJob();
            } catch (Exception ignored) {}
        }).start();
    }

    static public void cancelAllJob(Context context){
        // Clears this feature's notifications before cancelling the jobs under its tag, so
        // cancelAllJob stops both.
        NonUsageNotificationsForegroundUtil.cancelNotifications(context);
        JobManager.create(context);
        JobManager.instance().cancelAllForTag(NonUsageNotificationJobCreator.JOB_TAG_NON_USAGE);
    }

}
