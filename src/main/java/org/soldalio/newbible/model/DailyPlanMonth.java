package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * One month of a started plan in PlanFragment: its title, the time of its first plan day (for
 * sorting) and the plan days that fall in it.
 */
public class DailyPlanMonth implements Parent<PlanDay> {

    private String name;
    private long time;
    private List<PlanDay> planDays = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays == null ? new ArrayList<>() : planDays;
    }

    @Override
    public List<PlanDay> getChildList() {
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
