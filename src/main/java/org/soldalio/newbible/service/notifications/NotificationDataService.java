/*
 * Keeps the daily verses and reading plans that have notifications enabled, together with the time
 * of day of the last check for each kind. All of this is persisted in one SharedPreferences file,
 * with the maps stored as Gson JSON. Each public operation restores the fields from preferences,
 * changes them and saves them back, so the in-memory fields only mirror the stored state between
 * calls. Adding or removing an entry starts NotificationJob when any entry remains. The
 * getNotify*List methods return the entries whose notify time falls between the previous check and
 * now, then move the check time forward.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.job.NotificationJob;

public class NotificationDataService {

    /**
     * Keyed by verse id; holds only verses whose notify flag was set when added.
     */
    private Map<Long, NotifySimple> notificationVerseMap;
    private Map<Long, NotifySimple> notificationPlanMap;
    /**
     * Milliseconds since midnight of the previous check. 0 means no check has run yet, which
     * triggers the start-up rule in the list methods.
     */
    private long lastNotificationTimeVerse;
    private long lastNotificationTimePlan;

    //singleton
    private static class SingletonHelper {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM makes that
         * initialisation happen once.
         */
        private static final NotificationDataService INSTANCE = new NotificationDataService();
    }

    private NotificationDataService() {
        //empty
    }

    public static NotificationDataService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A null context falls back to the application context. If both are null, every field keeps
     * its current value.
     */
    private void restore(Context context) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("BibleNotificationDataService_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        final Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<Map<Long, NotifySimple>>() {
        }.getType();
        lastNotificationTimeVerse = preferences.getLong("lastNotificationTimeVerse", 0);
        lastNotificationTimePlan = preferences.getLong("lastNotificationTimePlan", 0);

        // Gson returns null for an empty string, so the "" default on first run yields a new empty
        // map.
        notificationVerseMap = gson.fromJson(preferences.getString("notificationVerse", ""), type);
        if (notificationVerseMap == null) {
            notificationVerseMap = new HashMap<>();
        }
        notificationPlanMap = gson.fromJson(preferences.getString("notificationPlan", ""), type);
        if (notificationPlanMap == null) {
            notificationPlanMap = new HashMap<>();
        }
    }

    /**
     * Unlike restore, there is no fallback here, so the context must not be null.
     */
    private void save(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("BibleNotificationDataService_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        final Gson gson = new GsonBuilder().create();
        editor.putString("notificationVerse", gson.toJson(notificationVerseMap));
        editor.putString("notificationPlan", gson.toJson(notificationPlanMap));
        editor.putLong("lastNotificationTimeVerse", lastNotificationTimeVerse);
        editor.putLong("lastNotificationTimePlan", lastNotificationTimePlan);
        try {
            // commit writes synchronously, so the next restore reads exactly what was saved here.
            editor.commit();
        } catch (Exception ex) {
            //do noting
        }
    }

    //--------------------------------------------------------------------------------------------------------------------

    public void addOrUpdateVerse(final DailyVerse verse, final Context context) {
        restore(context);
        if (verse == null) {
            return;
        }
        // Removing before the conditional put means turning notify off drops the entry, and
        // turning it on replaces any stale title or time.
        notificationVerseMap.remove(verse.getId());
        if (verse.isNotifyField()) {
            notificationVerseMap.put(verse.getId(), new NotifySimple(verse));
        }
        save(context);

        // Scheduling happens after the save, so the job reads the updated data.
        checkNotificationJob(context);
    }

    public void removeVerse(long id, final Context context) {
        restore(context);
        notificationVerseMap.remove(id);
        save(context);

        checkNotificationJob(context);
    }

    public void addOrUpdatePlan(final Plan plan, final Context context) {
        restore(context);
        if (plan == null) {
            return;
        }
        notificationPlanMap.remove(plan.getId());
        if (plan.isNotify()) {
            notificationPlanMap.put(plan.getId(), new NotifySimple(plan));
        }
        save(context);

        checkNotificationJob(context);
    }

    public void removePlan(long id, final Context context) {
        restore(context);
        notificationPlanMap.remove(id);
        save(context);

        checkNotificationJob(context);
    }

    //--------------------------------------------------------------------------------------------------------------------


    public boolean updateNotificationModels() {
        try {
            // A failure in the first read skips the second. Either way, the maps as last restored
            // decide the result.
            setNewDailyVerses(DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAllForUpdateNotifications());
            setNewPlans(DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll());
        } catch (Exception ignored) {
            //ignore
        }
        // True while at least one plan or verse still wants a notification; NotificationService
        // cancels the jobs when this is false.
        return !notificationPlanMap.isEmpty() || !notificationVerseMap.isEmpty();
    }

    public void setNewPlans(final List<Plan> plans) {
        // Restoring first loads the stored last-check times, so the save below keeps them instead
        // of writing zeros. The plan map itself is rebuilt from scratch.
        if (BaseApplication.getContext() != null) {
            restore(BaseApplication.getContext());
        }

        // A full rebuild, so plans missing from the list, or no longer marked notify, disappear.
        notificationPlanMap = new HashMap<>();
        for (Plan plan : plans) {
            if (plan.isNotify()) {
                notificationPlanMap.put(plan.getId(), new NotifySimple(plan));
            }
        }
        if (BaseApplication.getContext() != null) {
            save(BaseApplication.getContext());
        }
    }

    /**
     * Same as setNewPlans, applied to the verse map.
     */
    public void setNewDailyVerses(final List<DailyVerse> verses) {
        if (BaseApplication.getContext() != null) {
            restore(BaseApplication.getContext());
        }

        notificationVerseMap = new HashMap<>();
        for (DailyVerse verse : verses) {
            if (verse.isNotifyField()) {
                notificationVerseMap.put(verse.getId(), new NotifySimple(verse));
            }
        }
        if (BaseApplication.getContext() != null) {
            save(BaseApplication.getContext());
        }
    }

    //----------------------------------------------------------------------------------------------------------------------

    private void checkNotificationJob(final Context context) {
        if (context == null) {
            return;
        }
        // With nothing to notify the job is simply not started; cancelling it is left to
        // NotificationService.actionTimer.
        if (notificationPlanMap.isEmpty() && notificationVerseMap.isEmpty()) {
            return;
        }

        NotificationJob.runJobManager(context);
    }

    /**
     * Returns the plans whose notifyTime lies after the last check and not after
     * timestampTimeMillis, then moves the last check to timestampTimeMillis. Times are
     * milliseconds since midnight. Example: last=86000000, now=600000 (after midnight): the
     * window wraps, so times after 86000000 or up to 600000 are returned and last becomes 600000.
     */
    public List<NotifySimple> getNotifyPlanList(long timestampTimeMillis, final Context context) {
        restore(context);
        List<NotifySimple> notifications = new ArrayList<>();
        if (notificationPlanMap.isEmpty()) {
            // The clock still advances when the map is empty, so entries added later are measured
            // from now and not from an old check.
            lastNotificationTimePlan = timestampTimeMillis;
            save(context);
            return notifications;
        }

        // Only a step back of over half a day is a midnight crossing; a smaller one is a clock set
        // back, which must not make the whole day due.
        boolean wrapped = lastNotificationTimePlan - timestampTimeMillis > DateUtils.DAY_IN_MILLIS / 2;
        if (lastNotificationTimePlan == 0) {
            //start just before the earliest notify time
            for (Map.Entry<Long, NotifySimple> entry : notificationPlanMap.entrySet()) {
                long notifyTime = entry.getValue().notifyTime;
                if (lastNotificationTimePlan == 0) {
                    lastNotificationTimePlan = notifyTime;
                } else {
                    if (notifyTime < lastNotificationTimePlan) {
                        lastNotificationTimePlan = notifyTime;
                    }
                }
            }

            // Example: notify times 30000 and 50000 with now at 40000 give last = 29999, so 30000
            // is returned and 50000 waits for a later call.
            lastNotificationTimePlan = lastNotificationTimePlan - 1;
        }

        for (Map.Entry<Long, NotifySimple> entry : notificationPlanMap.entrySet()) {
            long notifyTime = entry.getValue().notifyTime;
            if (wrapped
                    ? notifyTime > lastNotificationTimePlan || notifyTime <= timestampTimeMillis
                    : notifyTime > lastNotificationTimePlan && notifyTime <= timestampTimeMillis) {
                notifications.add(entry.getValue());
            }
        }
        // Moves to now even when nothing matched, so each notify time is returned at most once per
        // pass of the clock.
        lastNotificationTimePlan = timestampTimeMillis;
        save(context);
        return new ArrayList<>(notifications);
    }

    /**
     * Same window logic as getNotifyPlanList, applied to the verse map and its own last-check
     * time, so plans and verses advance independently.
     */
    public List<NotifySimple> getNotifyVersesList(long timestampTimeMillis, final Context context) {
        restore(context);
        List<NotifySimple> notifications = new ArrayList<>();
        if (notificationVerseMap.isEmpty()) {
            lastNotificationTimeVerse = timestampTimeMillis;
            save(context);
            return notifications;
        }

        // Half a day is 43,200,000 ms. Example: last=36000000 and now=36060000 do not wrap, so
        // only times in (36000000, 36060000] are due.
        boolean wrapped = lastNotificationTimeVerse - timestampTimeMillis > DateUtils.DAY_IN_MILLIS / 2;
        if (lastNotificationTimeVerse == 0) {
            //start just before the earliest notify time
            for (Map.Entry<Long, NotifySimple> entry : notificationVerseMap.entrySet()) {
                long notifyTime = entry.getValue().notifyTime;
                if (lastNotificationTimeVerse == 0) {
                    lastNotificationTimeVerse = notifyTime;
                } else {
                    if (notifyTime < lastNotificationTimeVerse) {
                        lastNotificationTimeVerse = notifyTime;
                    }
                }
            }

            lastNotificationTimeVerse = lastNotificationTimeVerse - 1;
        }

        for (Map.Entry<Long, NotifySimple> entry : notificationVerseMap.entrySet()) {
            long notifyTime = entry.getValue().notifyTime;
            if (wrapped
                    ? notifyTime > lastNotificationTimeVerse || notifyTime <= timestampTimeMillis
                    : notifyTime > lastNotificationTimeVerse && notifyTime <= timestampTimeMillis) {
                notifications.add(entry.getValue());
            }
        }
        // Saved right away, so a later call does not return these verses again.
        lastNotificationTimeVerse = timestampTimeMillis;
        save(context);
        return new ArrayList<>(notifications);
    }

    /**
     * Holds the id, title and notify time copied when it was built. It does not follow later
     * changes to the verse or plan until addOrUpdate* or setNew* runs again.
     */
    public class NotifySimple {

        public long id;
        public String title;
        public long notifyTime;

        public NotifySimple(final DailyVerse verse) {
            this.id = verse.getId();
            this.title = verse.getTitle();
            this.notifyTime = verse.getNotifyTime();
        }

        public NotifySimple(final Plan plan) {
            this.id = plan.getId();
            this.title = plan.getTitle();
            this.notifyTime = plan.getNotifyTime();
        }

        @Override
        public String toString() {
            return "id=" + id + " : title=" + title + " : notifyTime=" + notifyTime;
        }
    }
}
