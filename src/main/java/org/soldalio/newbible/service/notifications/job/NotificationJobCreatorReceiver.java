package org.soldalio.newbible.service.notifications.job;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

import org.soldalio.newbible.service.notifications.nonusage.NonUsageNotificationJobCreator;

/**
 * android-job calls this from every JobManager.create, so both job creators are registered before
 * a job runs, also when the scheduler starts the process cold. Declared in the manifest with the
 * action com.evernote.android.job.ADD_JOB_CREATOR and exported="false".
 */
public class NotificationJobCreatorReceiver extends JobCreator.AddJobCreatorReceiver {

    @Override
    protected void addJobCreator(@NonNull Context context, @NonNull JobManager manager) {
        manager.addJobCreator(new NotificationJobCreator());
        manager.addJobCreator(new NonUsageNotificationJobCreator());
    }
}
