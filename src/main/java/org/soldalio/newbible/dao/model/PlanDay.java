package org.soldalio.newbible.dao.model;

public class PlanDay {

    private Long id;
    private Long plan_id;
    private Integer day;
    private Boolean readed;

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

}
