/*
 * Maps JOB_TAG_NON_USAGE, the tag that NonUsageNotificationJob schedules and cancels under, to a
 * new NonUsageNotificationJob; any other tag gets null.
 */
package org.soldalio.newbible.service.notifications.nonusage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class NonUsageNotificationJobCreator implements JobCreator {

    static final String JOB_TAG_NON_USAGE = "JOB_NON_USAGE_NOTIFICATION_TAG";

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case JOB_TAG_NON_USAGE: return new NonUsageNotificationJob();
            default:
                return null;
        }
    }
}
