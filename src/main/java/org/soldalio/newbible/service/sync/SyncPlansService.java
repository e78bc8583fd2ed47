/*
 * Merges reading plans between the local database and the copy stored in Firebase.
 * syncPlansObservable passes each emitted remote map, keyed by plan id, to syncPlansExport. That
 * method runs the importData merge over the local plans, writes the resulting list back to
 * Firebase, and then hands the reread local plans to NotificationDataService. When the remote side
 * wins, the local plan is stopped. If the remote copy was started, the local plan is restarted
 * with the remote mode, start date and notification settings, and its read days and viewed
 * chapters are replayed from the export. The public importData(List) applies already parsed
 * exports to local plans in a similar way, with the UserSettings last-sync time deciding which
 * older data is dropped.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.UserSettings;

public class SyncPlansService {

    // milliseconds in one day
    private static final long DAY_MILLIS = 86400000L;

    /**
     * Set once in the constructor from the DAO factory; every plan read, start, stop and progress
     * write in this class goes through it.
     */
    private PlanDBService planDBService;

    public SyncPlansService(){
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    }

    /**
     * Each remote map is merged and saved by syncPlansExport. The emitted value is always true, so
     * a failure reaches subscribers only as a stream error.
     */
    public Observable<Boolean> syncPlansObservable(){
        return FirebaseAppDatabase.getAllPlanExportObservable()
                .map(this::syncPlansExport);
    }

    private Boolean syncPlansExport(@NonNull Map<Long,PlanExportSimple> planExportSimpleMap){
        // The merged list is saved before the local plans are reread, so the notification data
        // sees any plans started or stopped during the merge.
        FirebaseAppDatabase.savePlanExport(importData(planExportSimpleMap));

        List<Plan> list = planDBService.readAll();
        NotificationDataService.getInstance().setNewPlans(list);
        return true;
    }

    /**
     * Builds the upload list with one entry per local plan. Remote entries whose id matches no
     * local plan are not added, and with no local plans the result is an empty list.
     */
    private List<PlanExportSimple> importData(Map<Long,PlanExportSimple> planExportSimpleMap) {
        List<Plan> plans = planDBService.readAllModels();
        List<PlanExportSimple> synced = new ArrayList<>();
        Long lastSync = UserSettings.getInstance(). getLastSync();
        if (plans == null)
            plans = new ArrayList<>();

        if (plans.isEmpty())
            return synced;

        for (Plan plan : plans) {
            PlanExportSimple planExportSimple = planExportSimpleMap.get(plan.getId());
            // The local export is built up front because three of the branches below upload it in
            // place of the remote entry.
            PlanExport dbExport = planDBService.getPlanExportModel(plan);
            if (planExportSimple == null) {
                synced.add(toSimpleModel(dbExport, plan.isStarted()));
                continue;
            }

            // The remote plan is held as a JSON string. buildPlanExport returns null when it
            // cannot be parsed, and that case is handled like a missing remote entry.
            PlanExport firebaseExport = buildPlanExport(planExportSimple.getPlan());
            // sync with null
            if (firebaseExport == null) {
                synced.add(toSimpleModel(dbExport, plan.isStarted()));
                continue;
            }

            // sync with planExport
            if (plan.isStarted() || planExportSimple.isStart()) {
                // Example: with lastSync at 5000, a remote entry last updated at 4000 predates the
                // previous sync, so the local state is uploaded instead.
                if (planExportSimple.getLastUpdate() < lastSync){
                    synced.add(toSimpleModel(dbExport, plan.isStarted()));
                    continue;
                }
                // The remote entry wins here. Its timestamp is refreshed, and the local plan is
                // stopped before any restart.
                planExportSimple.setLastUpdate(System.currentTimeMillis());
                synced.add(planExportSimple);
                planDBService.stopPlan(firebaseExport.getId());
                if (planExportSimple.isStart()) {
                    plan.setStarted(planExportSimple.isStart());
                    plan.setMode_id(firebaseExport.getModeId());
                    // Rounds the remote start time down to a whole day: 90,000,000 ms divided by
                    // 86,400,000 truncates to 1, which gives 86,400,000.
                    plan.setStart_date((int) (firebaseExport.getStartDate() / DAY_MILLIS) * DAY_MILLIS);
                    plan.setNotify(firebaseExport.isNotify());
                    plan.setNotify_time(firebaseExport.getNotifyTime());
                    // The mode is looked up by the remote mode id. The returned plan carries the
                    // days that the progress replay walks.
                    Plan startedPlan = planDBService.startPlan(plan, PlanModeUtil.getPlansMode().get(firebaseExport.getModeId()));
                    importData(startedPlan, firebaseExport);
                }
            }else {
                // Neither side is started, so the remote entry is uploaded unchanged and the local
                // plan is left as it is.
                synced.add(planExportSimple);
            }


        }
        return synced;
    }

    /**
     * Wraps a local export for upload: the full plan is serialized to JSON, and lastUpdate is
     * stamped with the current time.
     */
    private PlanExportSimple toSimpleModel(PlanExport plan, boolean started) {
        Gson gson = new GsonBuilder()
                .create();
        PlanExportSimple model = new PlanExportSimple();
        model.setId(plan.getId());
        model.setPlan(gson.toJson(plan));
        model.setStart(started);
        model.setLastUpdate(System.currentTimeMillis());
        return model;
    }

    /**
     * Parses the JSON stored for a remote plan. On any parse exception it logs and returns null,
     * so callers have to handle null.
     */
    private static PlanExport buildPlanExport(String planExport) {
        PlanExport result = null;
        Gson gson = new GsonBuilder()
                .create();
        Type type = new TypeToken<PlanExport>() {
        }.getType();
        try {
            result = gson.fromJson(planExport, type);
        } catch (Exception ex) {
            Log.e(ex.getMessage(), ex.getMessage(), ex);

        }
        return result;
    }

    /**
     * Returns true when the local plan with the export's id is not started and has the same start
     * date as the export; importData(List) skips such exports. With no matching id it returns
     * false.
     */
    private boolean checkClosePlan(List<Plan> plans, PlanExport planExport) {
        for (Plan plan : plans) {
            if (plan.getId() == planExport.getId())
                return !plan.isStarted() && (plan.getStart_date() == planExport.getStartDate());
        }
        return false;
    }

    /**
     * Replays progress from an export onto a freshly started plan, matching days by day number.
     * Each handled day is removed from the export's day map, so this call changes the export. Read
     * flags are copied whether true or false, while chapters are only ever marked viewed.
     */
    private void importData(Plan startedPlan, PlanExport planExport) {
        for (PlanDay planDay : startedPlan.getPlanDays()) {
            if (planExport.getPlanDays().containsKey(planDay.getDay())) {
                PlanDayExport planDayExport = planExport.getPlanDays().get(planDay.getDay());
                planDay.setReaded(planDayExport.isReaded());
                planDBService.completeAll(planDay, planDayExport.isReaded());
                // A day with no chapter entries only gets its read flag applied.
                if (planDayExport.getPlanChapterDays().isEmpty()) {
                    planExport.getPlanDays().remove(planDay.getDay());
                    continue;
                }
                importDayData(planDay, planDayExport);
                planExport.getPlanDays().remove(planDay.getDay());
            }
        }
    }

    /**
     * For each local chapter, finds the first export chapter with the same chapter number and
     * order, marks it viewed and stops searching. Unmatched chapters keep their current state.
     */
    private void importDayData(PlanDay planDay, PlanDayExport planDayExport) {
        for (PlanChapterDay planChapterDay : planDay.getPlanChapterDays()) {
            for (PlanChapterDayExport chapterDayExport : planDayExport.getPlanChapterDays()) {
                if ((planChapterDay.getChapter_num() == chapterDayExport.getChapterNum())
                        && (planChapterDay.getChapter_order() == chapterDayExport.getChapterOrder())) {
                    planChapterDay.setViewed(true);
                    planDBService.viewChapter(planChapterDay);
                    break;
                }

            }
        }
    }

    /**
     * Applies a list of parsed exports to local plans. It returns with no changes when the export
     * list is null or empty or there are no local plans. Any exception stops the import without
     * being rethrown.
     */
    public void importData(List<PlanExport> plans) {
        try {
            List<Plan> localPlans = planDBService.readAllModels();
            Long lastSync = UserSettings.getInstance(). getLastSync();

            if (localPlans == null)
                localPlans = new ArrayList<>();

            if (plans == null || plans.isEmpty() || localPlans.isEmpty())
                return;


            // Exports are keyed by plan id, so a later export with the same id replaces an earlier
            // one.
            Map<Long, PlanExport> plansEx = new HashMap<>();
            for (PlanExport planExport : plans) {
                if (!checkClosePlan(localPlans, planExport)) {
                    plansEx.put(planExport.getId(), planExport);
                }
            }
            for (Plan localPlan : localPlans) {
                if (!plansEx.containsKey(localPlan.getId())) {
                    // A started local plan with no export is stopped only when a previous sync
                    // exists (lastSync above zero) and the plan began before it. For example, a
                    // plan started at 1000 is stopped when lastSync is 2000.
                    if (localPlan.isStarted() && (localPlan.getStart_date() < lastSync) && (lastSync > 0))
                        planDBService.stopPlan(localPlan.getId());
                    continue;
                }
                PlanExport planExport = plansEx.get(localPlan.getId());
                // Every plan with a kept export is started with the export's settings, whatever
                // its local state.
                localPlan.setStarted(true);
                localPlan.setMode_id(planExport.getModeId());
                localPlan.setStart_date((int) (planExport.getStartDate() / DAY_MILLIS) * DAY_MILLIS);
                localPlan.setNotify(planExport.isNotify());
                localPlan.setNotify_time(planExport.getNotifyTime());
                Plan startedPlan = planDBService.startPlan(localPlan, PlanModeUtil.getPlansMode().get(localPlan.getMode_id()));
                importData(startedPlan, planExport);

            }
        } catch (Exception ex) {
        }
    }
}
