/*
 * Lets the job library turn the tag that NotificationJob schedules under back into a new
 * NotificationJob instance when the job comes due.
 */
package org.soldalio.newbible.service.notifications.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class NotificationJobCreator implements JobCreator {

    static final String JOB_TAG = "JOB_NOTIFICATION_TAG";

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case JOB_TAG: return new NotificationJob();
            // Any other tag gets null, which tells the manager this creator does not handle it.
            default:
                return null;
        }
    }
}
