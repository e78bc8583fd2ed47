package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.DailyReadingBaseViewHolder;
import org.soldalio.newbible.adapter.holder.PlanNotStartedViewHolder;
import org.soldalio.newbible.adapter.holder.PlanStartedViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;

/**
 * The reading plans: a started card (item_plan_started) or a not-started card
 * (item_plan_not_started) per plan, started plans first. Started cards open on the day kept in
 * DailyReadingCache and report day changes back to it.
 */
public class DailyReadingRecyclerViewAdapter extends BaseRecyclerViewAdapter<DailyReadingBaseViewHolder> {

    private static final long DAY_MILLIS = 86400000L;

    private List<Plan> models = new ArrayList<>();

    private final StartedPositionListener startedPositionListener = DailyReadingCache::put;

    public DailyReadingRecyclerViewAdapter() {
        super(null);
    }

    public void setModels(List<Plan> models) {
        this.models = models == null ? new ArrayList<>() : new ArrayList<>(models);
        Collections.sort(this.models, new PlanComparator());
    }

    public List<Plan> getModels() {
        return models;
    }

    /**
     * List position of the plan, or -1.
     */
    public int getPlanPosition(long planId) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() != null && models.get(i).getId() == planId) {
                return i;
            }
        }
        return -1;
    }

    public Plan getPlanById(long planId) {
        int position = getPlanPosition(planId);
        return position < 0 ? null : models.get(position);
    }

    /**
     * Puts the plan in place of the one with its id (started plans first again).
     */
    public void updatePlan(Plan plan) {
        int position = plan.getId() == null ? -1 : getPlanPosition(plan.getId());
        if (position < 0) {
            models.add(plan);
        } else {
            models.set(position, plan);
        }
        Collections.sort(models, new PlanComparator());
    }

    /**
     * Redraws the started cards, e.g. after chapters were read on another screen.
     */
    public void notifyStartedItems() {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isStarted()) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).isStarted() ? R.layout.item_plan_started : R.layout.item_plan_not_started;
    }

    @Override
    protected DailyReadingBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_plan_started) {
            return new PlanStartedViewHolder(view);
        }
        return new PlanNotStartedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyReadingBaseViewHolder holder, int position) {
        holder.setActionListener(startedPositionListener);
        holder.setDayPosition(getDayPosition(models.get(position)));
        super.onBindViewHolder(holder, position);
    }

    /**
     * The day shown first on a started card: the one kept in DailyReadingCache, else (0 = none
     * kept) today's day of the plan.
     */
    private int getDayPosition(Plan plan) {
        if (plan.getId() == null || !plan.isStarted()) {
            return 0;
        }
        int position = DailyReadingCache.getDayPosition(plan.getId());
        if (position == 0 && plan.getStart_date() != null) {
            position = Math.round((System.currentTimeMillis() - plan.getStart_date()) / (float) DAY_MILLIS);
        }
        int dayCount = plan.getPlanDays().size();
        return Math.max(0, Math.min(position, dayCount - 1));
    }

    @Override
    public Plan getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * The actions of the plan rows, delivered through DailyReadingActionObservable.
     */
    public interface DailyReadingActionListener {
        void onSelectPlan(Plan plan, int pos, PlanMode planMode);

        void onStopPlan(long planId);

        void onViewChapter(PlanChapterDay planChapterDay);

        void onSelectCompleteAll(PlanDay planDay, int modeId, boolean isAll, boolean isAction);

        void onShowPlanDescription(long planId);
    }

    /**
     * Told by a started card which day (0-based) it shows.
     */
    public interface StartedPositionListener {
        void onDayPositionChanged(long planId, int dayPosition);
    }
}
