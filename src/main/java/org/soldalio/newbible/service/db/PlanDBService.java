package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.PlanDayDao;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;

/**
 * Reading plans. The plans table holds the bundled plans; starting one with a mode writes its days
 * (plan_days, day 1..dayCount) and the chapters of each day (plan_chapter_days), which spread every
 * chapter of the Bible, in book and chapter order, evenly over the days. Stopping deletes them.
 * Days are loaded into Plan.getPlanDays() / PlanDay.getPlanChapterDays(). All writes go through
 * the DAOs, so the session's identity scope stays in step with the rows.
 */
public class PlanDBService extends BaseDBService<Plan> {

    protected PlanDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Plan, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getPlanDao();
    }

    //----------------------------------------------------------------------------------------------
    // read

    /**
     * All plans, started ones first, each started plan with its days and chapters.
     */
    @Override
    public List<Plan> readAll() {
        List<Plan> plans = readAllModels();
        for (Plan plan : plans) {
            loadPlanDays(plan);
        }
        Collections.sort(plans, new PlanComparator());
        return plans;
    }

    /**
     * The plan rows only, without days.
     */
    public List<Plan> readAllModels() {
        return super.readAll();
    }

    public Single<List<Plan>> readAllObservable() {
        return Single.defer(() -> Single.just(readAll()));
    }

    /**
     * Fails when no plan has this id.
     */
    public Single<Plan> getPlanByIdObservable(long id, boolean withDays) {
        return Single.fromCallable(() -> {
            Plan plan = readById(id);
            if (plan != null && withDays) {
                loadPlanDays(plan);
            }
            return plan;
        });
    }

    /**
     * The days a plan would get with this mode, not saved: for showing the chapters of a start day
     * before the plan is started. Empty for an unknown mode.
     */
    public Observable<List<PlanDay>> getDaysStartPlanObservable(long id, int modeId) {
        return Observable.defer(() -> Observable.just(buildPlanDays(id, PlanModeUtil.getPlansMode().get(modeId))));
    }

    /**
     * Fills plan.getPlanDays() from the database; empty for a plan that is not started.
     */
    private void loadPlanDays(Plan plan) {
        if (plan.getId() == null || !plan.isStarted()) {
            plan.setPlanDays(new ArrayList<>());
            return;
        }
        plan.setPlanDays(readPlanDays(plan.getId()));
    }

    private List<PlanDay> readPlanDays(long planId) {
        List<PlanDay> days = getSession().getPlanDayDao().queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(planId))
                .orderAsc(PlanDayDao.Properties.Day)
                .list();
        List<PlanChapterDay> chapterDays = getSession().getPlanChapterDayDao().queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(planId))
                .orderAsc(PlanChapterDayDao.Properties.Day, PlanChapterDayDao.Properties.Id)
                .list();
        Map<Integer, List<PlanChapterDay>> byDay = new HashMap<>();
        for (PlanChapterDay chapterDay : chapterDays) {
            List<PlanChapterDay> list = byDay.get(chapterDay.getDay());
            if (list == null) {
                list = new ArrayList<>();
                byDay.put(chapterDay.getDay(), list);
            }
            list.add(chapterDay);
        }
        for (PlanDay day : days) {
            day.setPlanChapterDays(byDay.get(day.getDay()));
        }
        return days;
    }

    //----------------------------------------------------------------------------------------------
    // start / stop

    /**
     * Starts the plan so that today is day startDay (1-based), then as startPlan.
     */
    public Single<Plan> startPlanObservable(int startDay, Plan plan, PlanMode planMode) {
        return Single.fromCallable(() -> {
            plan.setStart_date(getStartDate(startDay));
            return startPlan(plan, planMode);
        });
    }

    /**
     * Writes the plan as started with this mode and creates its days anew (none read). The plan's
     * start date, reminder and other fields are kept as set by the caller; a missing start date
     * becomes today. With no mode the plan is saved as not started. Returns the plan with its days.
     */
    public Plan startPlan(Plan plan, PlanMode planMode) {
        getSession().runInTx(() -> {
            deletePlanDays(plan.getId());
            if (planMode == null) {
                plan.setStarted(false);
                plan.setPlanDays(new ArrayList<>());
                getDaoObject(getSession()).update(plan);
                return;
            }
            plan.setMode_id(planMode.getId());
            plan.setStarted(true);
            if (plan.getStart_date() == null) {
                plan.setStart_date(getStartDate(1));
            }
            List<PlanDay> days = buildPlanDays(plan.getId(), planMode);
            List<PlanChapterDay> chapterDays = new ArrayList<>();
            for (PlanDay day : days) {
                chapterDays.addAll(day.getPlanChapterDays());
            }
            getSession().getPlanDayDao().insertInTx(days);
            getSession().getPlanChapterDayDao().insertInTx(chapterDays);
            plan.setPlanDays(days);
            getDaoObject(getSession()).update(plan);
        });
        return plan;
    }

    /**
     * Stops the plan at once: its days are deleted and its reminder turned off (mode and start
     * date stay). The returned Single then reads all plans again, like readAllObservable.
     */
    public Single<List<Plan>> stopPlan(long id) {
        getSession().runInTx(() -> {
            deletePlanDays(id);
            Plan plan = readById(id);
            if (plan != null) {
                plan.setStarted(false);
                plan.setNotify(false);
                plan.setPlanDays(new ArrayList<>());
                getDaoObject(getSession()).update(plan);
            }
        });
        return readAllObservable();
    }

    private void deletePlanDays(Long planId) {
        if (planId == null) {
            return;
        }
        PlanChapterDayDao chapterDayDao = getSession().getPlanChapterDayDao();
        chapterDayDao.deleteInTx(chapterDayDao.queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(planId))
                .list());
        PlanDayDao planDayDao = getSession().getPlanDayDao();
        planDayDao.deleteInTx(planDayDao.queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(planId))
                .list());
    }

    /**
     * Noon (local time) of the day that is day 1 when today is day startDay. Noon keeps
     * start + (day - 1) days on the right date across daylight-saving changes.
     */
    private long getStartDate(int startDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -(Math.max(startDay, 1) - 1));
        return calendar.getTimeInMillis();
    }

    /**
     * Days 1..dayCount with their chapters (ids not set). Chapter k of n (in book order, chapters
     * 1..num of each book) goes to day k * dayCount / n + 1, so with more chapters than days every
     * day gets a run of them, and with fewer some days stay empty.
     */
    private List<PlanDay> buildPlanDays(long planId, PlanMode planMode) {
        List<PlanDay> days = new ArrayList<>();
        if (planMode == null || planMode.getDayCount() < 1) {
            return days;
        }
        int dayCount = planMode.getDayCount();
        for (int day = 1; day <= dayCount; day++) {
            days.add(new PlanDay(null, planId, day, false));
        }

        List<Chapter> books = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll();
        List<int[]> chapters = new ArrayList<>();
        for (int order = 1; order <= books.size(); order++) {
            Integer num = books.get(order - 1).getNum();
            for (int chapterNum = 1; num != null && chapterNum <= num; chapterNum++) {
                chapters.add(new int[]{order, chapterNum});
            }
        }
        int count = chapters.size();
        for (int k = 0; k < count; k++) {
            int day = (int) ((long) k * dayCount / count) + 1;
            int[] chapter = chapters.get(k);
            days.get(day - 1).getPlanChapterDays().add(
                    new PlanChapterDay(null, planId, day, chapter[0], chapter[1], false));
        }
        return days;
    }

    //----------------------------------------------------------------------------------------------
    // progress

    /**
     * Marks one chapter of a started plan as viewed.
     */
    public void viewChapter(PlanChapterDay planChapterDay) {
        planChapterDay.setViewed(true);
        if (planChapterDay.getId() != null) {
            getSession().getPlanChapterDayDao().update(planChapterDay);
        }
    }

    /**
     * Sets the day read (or not) and every chapter of it viewed (or not), in the database and in
     * the rows loaded in this session. Returns the day.
     */
    public PlanDay completeAll(PlanDay planDay, boolean isAll) {
        getSession().runInTx(() -> {
            planDay.setReaded(isAll);
            if (planDay.getId() != null) {
                getSession().getPlanDayDao().update(planDay);
            }
            PlanChapterDayDao chapterDayDao = getSession().getPlanChapterDayDao();
            List<PlanChapterDay> chapterDays = chapterDayDao.queryBuilder()
                    .where(PlanChapterDayDao.Properties.Plan_id.eq(planDay.getPlan_id()),
                            PlanChapterDayDao.Properties.Day.eq(planDay.getDay()))
                    .list();
            for (PlanChapterDay chapterDay : chapterDays) {
                chapterDay.setViewed(isAll);
            }
            chapterDayDao.updateInTx(chapterDays);
        });
        return planDay;
    }

    public Single<PlanDay> completeAllObservable(PlanDay planDay, boolean isAll) {
        return Single.fromCallable(() -> completeAll(planDay, isAll));
    }

    /**
     * Saves the plan's reminder (time in ms from midnight).
     */
    public void updateNotifyTime(Plan plan, boolean notify, long notifyTime) {
        plan.setNotify(notify);
        plan.setNotify_time(notifyTime);
        getDaoObject(getSession()).update(plan);
    }

    //----------------------------------------------------------------------------------------------
    // export (sync, backup)

    /**
     * Exports of the started plans, by plan id.
     */
    public Map<Long, PlanExport> getExportModels() {
        Map<Long, PlanExport> result = new LinkedHashMap<>();
        for (Plan plan : readAllModels()) {
            if (plan.isStarted()) {
                result.put(plan.getId(), getPlanExportModel(plan));
            }
        }
        return result;
    }

    /**
     * The plan's settings and, for each day with any progress, its read flag and viewed chapters.
     */
    public PlanExport getPlanExportModel(Plan plan) {
        PlanExport export = new PlanExport();
        export.setId(plan.getId() == null ? 0 : plan.getId());
        export.setModeId(plan.getMode_id() == null ? 0 : plan.getMode_id());
        export.setStartDate(plan.getStart_date() == null ? 0 : plan.getStart_date());
        export.setNotify(plan.isNotify());
        export.setNotifyTime(plan.getNotifyTime());
        if (plan.getId() == null || !plan.isStarted()) {
            return export;
        }
        for (PlanDay day : readPlanDays(plan.getId())) {
            List<PlanChapterDayExport> viewed = new ArrayList<>();
            for (PlanChapterDay chapterDay : day.getPlanChapterDays()) {
                if (chapterDay.isViewed()) {
                    viewed.add(new PlanChapterDayExport(chapterDay));
                }
            }
            if (day.isReaded() || !viewed.isEmpty()) {
                export.getPlanDays().put(day.getDay(), new PlanDayExport(day.isReaded(), viewed));
            }
        }
        return export;
    }
}
