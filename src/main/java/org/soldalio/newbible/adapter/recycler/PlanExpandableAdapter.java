/*
 * Shows a reading plan as expandable month groups that each hold their days, built on the
 * ExpandableRecyclerAdapter library, which tracks expansion and maps flat positions to parents and
 * children. Months and days use separate layouts and holders. Each month holder is bound from its
 * DailyPlanMonth alone. Every day row is bound with its PlanDay together with the same mode id and
 * start date given to the constructor.
 */
package org.soldalio.newbible.adapter.recycler;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

public class PlanExpandableAdapter extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay, PlanMonthViewHolder, PlanMonthDayViewHolder> {

    /**
     * Set only in the constructor and passed unchanged to every day row at bind time, together
     * with the start date.
     */
    private int modeId;
    private long startDate;

    public PlanExpandableAdapter(@NonNull List<DailyPlanMonth> parentItemList, int modeId, long startDate) {
        super(parentItemList);
        this.modeId = modeId;
        this.startDate = startDate;
    }

    @NonNull
    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new PlanMonthViewHolder(v);
    }

    @NonNull
    @Override
    public PlanMonthDayViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View v = LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.item_plan_month_day, childViewGroup, false);
        return new PlanMonthDayViewHolder(v);
    }

    @Override
    public void onBindParentViewHolder(@NonNull PlanMonthViewHolder planMonthViewHolder, int i, @NonNull DailyPlanMonth parentItem) {
        planMonthViewHolder.bind(parentItem);
    }

    @Override
    public void onBindChildViewHolder(@NonNull PlanMonthDayViewHolder planMonthDayViewHolder, int i, int i1, @NonNull PlanDay childItem) {
        // The parent and child indexes are not used; each day is bound from its item plus the
        // shared mode and start date.
        planMonthDayViewHolder.updateView(childItem, modeId, startDate);
    }


}
