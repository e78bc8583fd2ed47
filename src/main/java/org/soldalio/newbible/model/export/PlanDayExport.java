package org.soldalio.newbible.model.export;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of one plan day in a PlanExport (Gson): the read flag and the chapters viewed.
 */
public class PlanDayExport {

    private boolean readed;
    private List<PlanChapterDayExport> planChapterDays = new ArrayList<>();

    public PlanDayExport() {
    }

    public PlanDayExport(boolean readed, List<PlanChapterDayExport> planChapterDays) {
        this.readed = readed;
        setPlanChapterDays(planChapterDays);
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /** Never null, also for JSON without the list. */
    public List<PlanChapterDayExport> getPlanChapterDays() {
        if (planChapterDays == null) {
            planChapterDays = new ArrayList<>();
        }
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDayExport> planChapterDays) {
        this.planChapterDays = planChapterDays == null ? new ArrayList<>() : planChapterDays;
    }
}
