package org.soldalio.newbible.dao.model;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan. The row holds the plan and, once started, its mode, start date (local midnight
 * of day 1) and reminder; the days are rows of plan_days / plan_chapter_days, loaded into
 * planDays by PlanDBService (empty when not loaded or not started).
 */
public class Plan {

    private Long id;
    private String title;
    private String description;
    private Integer mode_id;
    private Long start_date;
    private Boolean started;
    private Boolean notify;
    private Long notify_time;

    /** Not a column: filled by PlanDBService, ordered by day. */
    private List<PlanDay> planDays = new ArrayList<>();

    public Plan() {
    }

    public Plan(Long id) {
        this.id = id;
    }

    public Plan(Long id, String title, String description, Integer mode_id, Long start_date, Boolean started, Boolean notify, Long notify_time) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.mode_id = mode_id;
        this.start_date = start_date;
        this.started = started;
        this.notify = notify;
        this.notify_time = notify_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMode_id() {
        return mode_id;
    }

    public void setMode_id(Integer mode_id) {
        this.mode_id = mode_id;
    }

    public Long getStart_date() {
        return start_date;
    }

    public void setStart_date(Long start_date) {
        this.start_date = start_date;
    }

    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

    public Boolean getNotify() {
        return notify;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

    public Long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(Long notify_time) {
        this.notify_time = notify_time;
    }

    public boolean isStarted() {
        return started != null && started;
    }

    public boolean isNotify() {
        return notify != null && notify;
    }

    /** Reminder time in ms from midnight; 0 when unset. */
    public long getNotifyTime() {
        return notify_time == null ? 0 : notify_time;
    }

    public List<PlanDay> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays == null ? new ArrayList<>() : planDays;
    }

    /** The mode the plan was started with; null when no mode is set. */
    public PlanMode getPlanMode() {
        return mode_id == null ? null : PlanModeUtil.getPlansMode().get(mode_id);
    }

    /** The modes a plan can be started with, in mode id order. */
    public List<PlanMode> getPlanModes() {
        return new ArrayList<>(PlanModeUtil.getPlansMode().values());
    }

}
