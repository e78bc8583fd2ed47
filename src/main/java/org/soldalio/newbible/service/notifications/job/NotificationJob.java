/*
 * Runs a periodic background job whose only work is calling NotificationService.actionTimer with
 * the job's context. runJobManager does the setup on a new thread: it creates the JobManager,
 * cancels jobs under the shared tag, registers NotificationJobCreator so that tag maps back to
 * this class, and then schedules one periodic request.
 */
package org.soldalio.newbible.service.notifications.job;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.soldalio.newbible.service.notifications.NotificationService;

public class NotificationJob extends Job {

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        // The result is SUCCESS whenever actionTimer returns normally.
        NotificationService.actionTimer(getContext());
        return Result.SUCCESS;
    }

    static public void scheduleJob() {
        try {
            // Uses the library's own minimum period and flex; setUpdateCurrent(true) lets this
            // request take the place of a pending one under the same tag.
            final JobRequest jobRequest = new JobRequest.Builder(NotificationJobCreator.JOB_TAG)
                    .setPeriodic(JobRequest.MIN_INTERVAL,
                            JobRequest.MIN_FLEX)
                    .setUpdateCurrent(true)
                    .setRequirementsEnforced(true)
                    .build();
            jobRequest.schedule();
        } catch (Exception e){}
    }

    static public void runJobManager(Context context){
        new Thread(() -> {
            try {
                // cancelAllJob has to come first because it calls JobManager.create, and the
                // instance() call on the next line depends on that.
                cancelAllJob(context);
                JobManager.instance().addJobCreator(new NotificationJobCreator());
                scheduleJob();
            } catch (Exception ignored) {}
        }).start();
    }

    static public void cancelAllJob(Context context){
        JobManager.create(context);
        JobManager.instance().cancelAllForTag(NotificationJobCreator.JOB_TAG);
    }

}
