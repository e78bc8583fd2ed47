/*
 * Shows one reading plan, with its mode, date range and days grouped by month in an expandable
 * list. initActions reads "planId" from the arguments and loads the plan through PlanDBService on
 * RxUtil's schedulers; loadPlanComplete then fills the toolbar, the labels and the adapter. Scroll
 * and expansion state from the saved bundle are kept from onCreate and applied only after the
 * adapter exists, since nothing can be restored before the plan arrives.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.modeTextView)
    TextView modeTextView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.divider)
    View divider;

    private LinearLayoutManager layoutManager;
    /**
     * Held from onCreate until loadPlanComplete can apply it to the layout manager.
     */
    private Parcelable layoutManagerState;
    /**
     * Kept so the adapter can restore its expansion state once it is built.
     */
    private Bundle savedInstanceState;

    private Plan plan;

    /**
     * Formats the date range label; monthFormat below gives the month-and-year key that groups
     * days.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");

    private PlanExpandableAdapter planExpandableAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if(savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));


        PlanDBService service = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        long planId = 0;
        if(getArguments() != null) {
            planId = getArguments().getLong("planId", 0);
        }
        // With no plan id, or one below 1, nothing loads and the toolbar title stays blank.
        if(planId < 1) return;

        addDisposable(service.getPlanByIdObservable(planId, true)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlanComplete));
    }

    private void loadPlanComplete(Plan plan) {
        this.plan = plan;
        mToolbar.setTitle(this.plan.getTitle());
        PlanMode mode = this.plan.getPlanMode();
        if(mode != null) {
            modeTextView.setText(mode.getNameString());
        }
        dateTextView.setText(getDate(this.plan));

        // The adapter gets the month groups plus the plan's mode id and start date.
        planExpandableAdapter = new PlanExpandableAdapter(getModels(), this.plan.getMode_id(), this.plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);
        if(layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }
        if(savedInstanceState != null) {
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    private String getDate(Plan plan) {
        String start = getDateFormat(plan.getStart_date());
        // The end date is the start plus (days − 1) days, so a 30-day plan ends 29 days after its
        // start. With no days the end falls one day before the start.
        String end = getDateFormat(plan.getStart_date() + DateUtils.DAY_IN_MILLIS * (plan.getPlanDays().size() - 1));
        return start + " - " + end;
    }

    private String getDateFormat(long date) {
        return dateFormat.format(new Date(date));
    }

    private List<DailyPlanMonth> getModels() {
        // The progress bar is hidden first, and shown again below when the loaded day count
        // differs from the day count of the plan's mode.
        mNavigationHandler.hideProgress();
        if(plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) {
            return new ArrayList<>();
        }

        Map<String, DailyPlanMonth> map = new HashMap<>();
        long startDate = plan.getStart_date();
        if(plan.getPlanDays().size() != plan.getPlanMode().getDayCount()) {
            mNavigationHandler.showProgress();
        }

        for (int i = 0; i < plan.getPlanDays().size(); i++) {
            PlanDay day = plan.getPlanDays().get(i);
            // Day numbers count from 1: day 1 falls on the start date and day 32 falls 31 days
            // later.
            long date = startDate + (day.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
            String monthKey = monthFormat.format(new Date(date));
            // A month group is created when the first day in that month is seen, and its time is
            // that day's date. Days with an id of 0 or less still create their month but are not
            // added to it.
            if(!map.containsKey(monthKey)) {
                DailyPlanMonth month = new DailyPlanMonth();
                month.setName(getMonthName(date));
                month.setPlanDays(new ArrayList<>());
                month.setTime(date);
                map.put(monthKey, month);
            }

            if(day.getId() > 0) {
                map.get(monthKey).getChildList().add(day);
            }
        }

        List<DailyPlanMonth> list = new ArrayList<>();
        list.addAll(map.values());
        // HashMap keeps no order, so the months are sorted with DailyPlanMonthComparator.
        Collections.sort(list, new DailyPlanMonthComparator());
        return list;
    }

    private String getMonthName(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState == null) {
            outState = new Bundle();
        }
        // The layout manager state is written before the base class saves, and the adapter's
        // expansion state after it, once an adapter exists.
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        if(planExpandableAdapter != null) {
            planExpandableAdapter.onSaveInstanceState(outState);
        }
    }
}
