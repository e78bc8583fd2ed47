package org.soldalio.newbible.model.export;

import java.util.HashMap;
import java.util.Map;

/**
 * A started plan as synced and backed up (Gson, stored as the JSON of PlanExportSimple.plan):
 * mode, start date, reminder and the progress of the days that have any, keyed by day number.
 */
public class PlanExport {

    private long id;
    private int modeId;
    private long startDate;
    private boolean notify;
    private long notifyTime;
    private Map<Integer, PlanDayExport> planDays = new HashMap<>();

    public PlanExport() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    /** Never null, also for JSON without the map. */
    public Map<Integer, PlanDayExport> getPlanDays() {
        if (planDays == null) {
            planDays = new HashMap<>();
        }
        return planDays;
    }

    public void setPlanDays(Map<Integer, PlanDayExport> planDays) {
        this.planDays = planDays == null ? new HashMap<>() : planDays;
    }
}
