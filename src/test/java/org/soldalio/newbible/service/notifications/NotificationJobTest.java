/*
 * Robolectric tests for the app's reminders. The first two tests schedule through android-job,
 * then run the scheduled job against a new JobManager, as a fresh process would, and check the
 * posted notification and the screen its tap opens. Other tests check that the boot broadcast
 * schedules both jobs, and trace NotificationDataService's due-time window check by check. The
 * JobManager singleton is torn down before each test, and the paused looper only moves when
 * TestUtil idles it.
 */
package org.soldalio.newbible.service.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.soldalio.newbible.TestUtil.shownFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationJobTest {

    /**
     * runScheduledJob and the boot test look up job requests by these two tags, so each must equal
     * the tag the app schedules its job under.
     */
    private static final String PLAN_TAG = "JOB_NOTIFICATION_TAG";
    private static final String NON_USAGE_TAG = "JOB_NON_USAGE_NOTIFICATION_TAG";

    /**
     * The shadows of this application record the posted notifications and the started activities
     * that the helpers below read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** android-job keeps one JobManager per JVM; a new process makes its own, as on a device. */
    @Before
    public void newJobManager() throws Exception {
        // destroy is not public, so reflection reaches it. Each test then gets a JobManager that
        // JobManager.create builds for the current application.
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        try {
            // instance() throws IllegalStateException before invoke is reached when no manager
            // exists yet, and the catch below absorbs only that case.
            destroy.invoke(JobManager.instance());
        } catch (IllegalStateException none) {
            // not created yet
        }
    }

    /** Runs the scheduled job as android-job's platform service does, in a process started for it. */
    private void runScheduledJob(String tag) throws Exception {
        // JobManager.create also makes the manager when this test has none yet. Scheduling may
        // land after the calls that trigger it, so the loop waits until the tag has a request.
        TestUtil.idleUntil(() -> !JobManager.create(app).getAllJobRequestsForTag(tag).isEmpty());
        TestUtil.idleFor(300);
        // Only the job id is kept, taken from the first request for the tag. newJobManager then
        // drops the manager, so the request has to be found again from the id alone, as a new
        // process would find it.
        int jobId = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next().getJobId();
        newJobManager();
        // The platform service set up here supplies the context, and the id picks the request it
        // will handle.
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class),
                new JobCat("test"), jobId);
        JobRequest request = common.getPendingRequest(true, false);
        // The request is marked as starting before it is executed, following the order of the
        // platform service this helper copies.
        common.markStarting(request);
        // Any result other than SUCCESS fails the test and shows the result's name.
        assertEquals("SUCCESS", common.executeJobRequest(request, null).name());
    }

    private Notification posted(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This reads the notification posted under this id, if there is one. The assertion below
        // then names the missing id.
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull("no notification " + id, notification);
        return notification;
    }

    private static String text(Notification notification, String key) {
        // String.valueOf turns an absent extra into the text "null", so a missing extra fails as a
        // mismatch and not with a NullPointerException.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /** Taps the notification; returns the intent of the activity it starts. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent only records the activity start. getNextStartedActivity then
        // takes the next recorded intent from the application's shadow.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void planAndVerseRemindersJustDueArePostedByTheJobAndOpenTheirItem() throws Exception {
        MainActivity main = TestUtil.startFromLauncher();
        Calendar now = Calendar.getInstance();
        // This is the time of day in milliseconds, two seconds ago, so the reminder has just
        // fallen due. At 10:15:30 it is ((10*60+15)*60+30)*1000 − 2000 = 36,928,000. Math.max
        // keeps it at 0 in the first two seconds after midnight.
        long justPassed = Math.max(0, ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60
                + now.get(Calendar.SECOND)) * 1000L - 2000);
        // What the plan screen's reminder dialog and the verse editor store.
        PlanDBService planService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // The test needs at least one plan and one daily verse in the app's data, and it uses the
        // first of each.
        Plan plan = planService.readAll().get(0);
        planService.updateNotifyTime(plan, true, justPassed);
        NotificationDataService.getInstance().addOrUpdatePlan(plan, main);
        DailyVerseDBService verseService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        DailyVerse verse = verseService.readAllForUpdateNotifications().get(0);
        verse.setNotify(true);
        verse.setNotify_time(justPassed);
        verseService.save(verse);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, main);

        // Only the plan-tag job runs here, yet both notifications below are asserted, so this one
        // job must post the plan reminder and the verse reminder.
        runScheduledJob(PLAN_TAG);

        Notification planNotification = posted(15001);
        assertEquals(main.getString(R.string.daily_reading_title), text(planNotification, Notification.EXTRA_TITLE));
        assertEquals(plan.getTitle(), text(planNotification, Notification.EXTRA_TEXT));
        // Robolectric does not launch the recorded intent, so the activity is built from it here
        // to see which screen the tap opens.
        MainActivity planScreen = Robolectric.buildActivity(MainActivity.class, tap(planNotification)).setup().get();
        TestUtil.idleFor(800);
        assertTrue(shownFragment(planScreen) instanceof DailyReadingFragment);
        // The fragment's "paramId" argument must carry the id of the item the notification was
        // for.
        assertEquals((long) plan.getId(), shownFragment(planScreen).getArguments().getLong("paramId"));
        assertTrue(TestUtil.shownTexts(planScreen.findViewById(R.id.container)).contains(plan.getTitle()));

        Notification verseNotification = posted(15002);
        assertEquals(verse.getTitle(), text(verseNotification, Notification.EXTRA_TEXT));
        MainActivity verseScreen = Robolectric.buildActivity(MainActivity.class, tap(verseNotification)).setup().get();
        TestUtil.idleFor(800);
        assertTrue(shownFragment(verseScreen) instanceof DailyVerseFragment);
        assertEquals((long) verse.getId(), shownFragment(verseScreen).getArguments().getLong("paramId"));
    }

    @Test
    public void theNonUsageJobPostsItsReminderWhoseTapStartsTheLauncherScreen() throws Exception {
        TestUtil.startFromLauncher();

        runScheduledJob(NON_USAGE_TAG);

        // The non-usage reminder is posted under id 15000, the plan reminder under 15001 and the
        // verse reminder under 15002.
        Notification notification = posted(15000);
        assertEquals(app.getString(R.string.non_usage_notification_content), text(notification, Notification.EXTRA_TEXT));
        Intent started = tap(notification);
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        // The "nonUsage" extra defaults to false here, so only an intent that sets it passes.
        assertTrue(started.getBooleanExtra("nonUsage", false));
    }

    @Test
    public void theBootBroadcastSchedulesBothJobs() {
        // Cancelling the requests left by app start-up makes sure the requests awaited below come
        // from the boot broadcast.
        JobManager.create(app).cancelAll();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        TestUtil.idleUntil(() -> !JobManager.instance().getAllJobRequestsForTag(PLAN_TAG).isEmpty()
                && !JobManager.instance().getAllJobRequestsForTag(NON_USAGE_TAG).isEmpty());
    }

    @Test
    public void aReminderIsDueOnceWhenItsTimeFallsBetweenTheLastCheckAndNow() {
        NotificationDataService service = NotificationDataService.getInstance();
        // The last argument is the time of day in milliseconds: 3,600,000 is 01:00 and 7,200,000
        // is 02:00. "Off" has its second flag false and is never listed, although 4,000,000 falls
        // in later windows. Each call remembers its check time, so the order of the calls below
        // matters.
        service.addOrUpdatePlan(new Plan(1L, "One", "", 0, 0L, true, true, 3600000L), app);
        service.addOrUpdatePlan(new Plan(2L, "Two", "", 0, 0L, true, true, 7200000L), app);
        service.addOrUpdatePlan(new Plan(3L, "Off", "", 0, 0L, true, false, 4000000L), app);

        // The first check starts just before the earliest time; a time equal to the check is due.
        assertEquals("[One]", titles(service.getNotifyPlanList(5000000L, app)));
        // The window runs from the last check at 5,000,000 to now at 7,200,000, so Two at exactly
        // 7,200,000 is due.
        assertEquals("[Two]", titles(service.getNotifyPlanList(7200000L, app)));
        // Nothing lies after 7,200,000 and up to 7,300,000, so no reminder is repeated.
        assertEquals("[]", titles(service.getNotifyPlanList(7300000L, app)));
        // A check earlier in the day by less than half a day (the clock set back) finds nothing.
        assertEquals("[]", titles(service.getNotifyPlanList(600000L, app)));
        // After the check at 600,000 the window is 600,000 to 3,700,000, which holds One at
        // 3,600,000.
        assertEquals("[One]", titles(service.getNotifyPlanList(3700000L, app)));
        // A reminder at 23:58 is due at the first check after midnight.
        service.addOrUpdatePlan(new Plan(5L, "Late", "", 0, 0L, true, true, 86280000L), app);
        // The window 3,700,000 to 86,000,000 holds Two. Late at 86,280,000 is still ahead of it.
        assertEquals("[Two]", titles(service.getNotifyPlanList(86000000L, app)));
        // From 86,000,000 the window wraps past midnight to 480,000 (00:08), which catches Late at
        // 23:58.
        assertEquals("[Late]", titles(service.getNotifyPlanList(480000L, app)));

        service.addOrUpdateVerse(new DailyVerse(4L, "Verse", "", 1L, 0L, 0, 0, true, 3600000L, 4L), app);
        // Verses come from their own list. A check at exactly the verse's time of 3,600,000
        // reports it.
        assertEquals("[Verse]", titles(service.getNotifyVersesList(3600000L, app)));
        // A second check, at 3,700,000, does not report the same verse again.
        assertEquals("[]", titles(service.getNotifyVersesList(3700000L, app)));
    }

    /**
     * The titles are joined in list order, so comparing with "[One]" also checks the order. An
     * empty list gives "[]".
     */
    private static String titles(List<NotificationDataService.NotifySimple> list) {
        List<String> result = new ArrayList<>();
        for (NotificationDataService.NotifySimple simple : list) {
            result.add(simple.title);
        }
        return result.toString();
    }
}
