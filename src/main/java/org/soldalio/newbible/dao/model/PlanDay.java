package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Day number {@code day} (1-based) of a started plan; its chapters are loaded into
 * planChapterDays by PlanDBService.
 */
public class PlanDay {

    private Long id;
    private Long plan_id;
    private Integer day;
    private Boolean readed;

    /** Not a column: the chapters of this day, in reading order. */
    private List<PlanChapterDay> planChapterDays = new ArrayList<>();

    public PlanDay() {
    }

    public PlanDay(Long id) {
        this.id = id;
    }

    public PlanDay(Long id, Long plan_id, Integer day, Boolean readed) {
        this.id = id;
        this.plan_id = plan_id;
        this.day = day;
        this.readed = readed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(Long plan_id) {
        this.plan_id = plan_id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public boolean isReaded() {
        return readed != null && readed;
    }

    public List<PlanChapterDay> getPlanChapterDays() {
        return planChapterDays;
    }

    public void setPlanChapterDays(List<PlanChapterDay> planChapterDays) {
        this.planChapterDays = planChapterDays == null ? new ArrayList<>() : planChapterDays;
    }

    /** Done when marked read, or when it has chapters and every one of them was viewed. */
    public boolean isCompeteDay() {
        if (isReaded()) {
            return true;
        }
        if (planChapterDays.isEmpty()) {
            return false;
        }
        for (PlanChapterDay planChapterDay : planChapterDays) {
            if (!planChapterDay.isViewed()) {
                return false;
            }
        }
        return true;
    }

}
