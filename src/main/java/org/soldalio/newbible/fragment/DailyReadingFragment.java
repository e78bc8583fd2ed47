/*
 * Shows the reading plans and lets the user start, stop and follow them. initActions prepares the
 * list, and loadData reads every plan off the main thread. initAdapter then fills the shared
 * adapter and toggles the empty view; after short delays it hides the progress bar and scrolls to
 * a remembered or requested plan. Each adapter callback (start, stop, view chapter, mark a day,
 * show description) makes a database call. The result either rebuilds the list through initAdapter
 * or patches the adapter's plan objects in place. Adapter actions reach the fragment through
 * DailyReadingActionObservable only between onStart and onStop.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.StartPlanDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class DailyReadingFragment extends BaseFragment implements DailyReadingRecyclerViewAdapter.DailyReadingActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Obtained in initActions, so every data call below depends on initActions having run first.
     */
    private PlanDBService planDBService;
    /**
     * Created lazily by checkAdapter on the first load and then kept, so later stopPlan refreshes
     * and back-stack resumes reuse the same instance.
     */
    private DailyReadingRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_reading_title);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listens for adapter actions only while started; onStop removes the registration before
        // the parent stops.
        DailyReadingActionObservable.getInstance().subscribe(this);
    }

    @Override
    public void onStop() {
        DailyReadingActionObservable.getInstance().remove(this);
        super.onStop();
    }

    /**
     * An existing adapter is left in place, so later loads only swap its models instead of
     * attaching a new adapter.
     */
    private void checkAdapter(){
        if(adapter != null){
            return;
        }
        adapter = new DailyReadingRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        loadData();
    }

    /**
     * The plan list is read on the schedulers RxUtil applies, and initAdapter receives the result.
     * The subscription is registered through addDisposable.
     */
    private void loadData() {
        addDisposable(
            planDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter)
        );
    }

    /**
     * Runs for the first load and again after a plan is stopped, so the adapter may already exist.
     * A null or empty list shows the empty view, but the list is still handed to the adapter.
     */
    private void initAdapter(List<Plan> plans) {
        if(plans == null || plans.isEmpty()){
            noEntriesView.setVisibility(View.VISIBLE);
        } else {
            noEntriesView.setVisibility(View.GONE);
        }

        checkAdapter();
        adapter.setModels(plans);
        adapter.notifyDataSetChanged();
        // Plan-mode reading notifications are cancelled each time the list is filled.
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.PLAN);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium));

        // The scroll target starts at -1. When the back stack says the user is returning to daily
        // reading, it becomes the saved list position. A positive paramId argument overrides both
        // with that plan's adapter position. The back stack is cleared afterwards, so a saved
        // position is used only once.
        recyclerView.postDelayed(() -> {
            int position = -1;
            if(BackStackService.getInstance().isDailyReadingStack()){
                position = BackStackService.getInstance().getListPosition();
            }
            if(getArguments() != null){
                long paramId = getArguments().getLong("paramId", 0);
                if(paramId > 0){
                    position = adapter.getPlanPosition(paramId);
                }
            }

            recyclerView.scrollToPosition(position);
            BackStackService.getInstance().clear();
        }, 500);
        // The progress bar is hidden after 200 ms, before the 500 ms scroll runs.
        recyclerView.postDelayed(this::hideProgress, 200);
    }

    @Override
    public void onDestroy() {
        // Also runs when onViewChapter calls onDestroy directly before opening the reader.
        DailyReadingCheckedService.getInstance().clear();
        super.onDestroy();
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        noEntriesView.setVisibility(View.GONE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSelectPlan(Plan plan, int pos, PlanMode planMode) {
        StartPlanDialog.show(getContext(), startDay -> {
            showProgress();
            addDisposable(
                planDBService.startPlanObservable(startDay, plan, planMode)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(planResult -> {
                        // Stores one less than the start day: day 1 stores 0, day 3 stores 2.
                        // onViewChapter uses the same day-minus-one rule.
                        DailyReadingCache.put(planResult.getId(), startDay - 1);
                        startPlanComplete(planResult);
                    })
            );

        }, plan.getId(), planMode);

    }

    /**
     * Replaces the plan in the adapter, redraws the whole list, jumps to the top and hides the
     * progress bar.
     */
    private void startPlanComplete(Plan planModel) {
        adapter.updatePlan(planModel);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        hideProgress();
    }

    @Override
    public void onStopPlan(long planId) {
        if(getActivity() == null){
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
            .setMessage(getString(R.string.daily_reading_stop_text))
            .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onSelectStopPlan(planId))
            .setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * A plan not found in the adapter is ignored. Local state is cleared before the database stop:
     * checked marks, the plan's notification, and the cached day reset to 0. The plan list
     * returned by stopPlan rebuilds the screen through initAdapter.
     */
    private void onSelectStopPlan(long planId) {
        Plan model = adapter.getPlanById(planId);
        if(model == null){
            return;
        }
        showProgress();
        DailyReadingCheckedService.getInstance().remove(model.getId());
        NotificationDataService.getInstance().removePlan(model.getId(), getActivity());
        DailyReadingCache.put(model.getId(), 0);
        showProgress();
        addDisposable(
            planDBService.stopPlan(planId)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initAdapter)
        );
    }

    @Override
    public void onViewChapter(PlanChapterDay planChapterDay) {
        planDBService.viewChapter(planChapterDay);
        // Day 5 stores 4, matching the convention in onSelectPlan.
        DailyReadingCache.put(planChapterDay.getPlan_id(), planChapterDay.getDay().intValue() - 1);
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_READING, adapter.getPlanPosition(planChapterDay.getPlan_id().longValue()), 0, false);

        Chapter model = ChapterCache.getInstance().getChapterByOrder(planChapterDay.getChapter_order());
        int page = ChapterCache.getInstance().getPosition(model.getId().longValue(), planChapterDay.getChapter_num().intValue());
        settings.setLastPage(page);
        settings.save();
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onSelectCompleteAll(PlanDay planDay, int position, boolean isAll, boolean isAction) {
        addDisposable(
            planDBService.completeAllObservable(planDay, isAll)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(planDayResult -> preparePlanDayModel(planDayResult, isAll))
        );
    }

    /**
     * Searches only started plans for a day with the returned id and stops at the first match. Ids
     * are compared as long values, so two distinct Long objects with equal values still match.
     */
    private void preparePlanDayModel(PlanDay result, boolean isAll) {
        if(adapter == null){
            return;
        }
        for (Plan planModel: adapter.getModels()) {
            if(!planModel.isStarted()){
                continue;
            }
            for (PlanDay planDayModel: planModel.getPlanDays()) {
                if(result.getId().longValue() == planDayModel.getId().longValue()){
                    prepareLocalPlanDayModel(planDayModel, isAll);
                    return;
                }
            }
        }

    }

    private void prepareLocalPlanDayModel(PlanDay model, boolean isAll) {
        // With isAll true the day is marked read and each of its chapters viewed; with false all
        // of those flags are cleared.
        model.setReaded(isAll);
        for (PlanChapterDay item: model.getPlanChapterDays()) {
            item.setViewed(isAll);
        }
    }

    @Override
    public void onShowPlanDescription(long planId) {
        DailyReadingCheckedService.getInstance().stopTimer();
        Bundle data = new Bundle();
        data.putLong("planId", planId);
        mNavigationHandler.openFragment(PlanFragment.class, true, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNotifyTimeEvent event){
        NotifyModel model = event.getNotifyModel();
        Plan planModel = adapter.getPlanById(model.getModelId());
        if(planModel == null){
            return;
        }

        planModel.setNotify(model.isNotify());
        planModel.setNotify_time(model.getNotifyTime());
        planDBService.updateNotifyTime(planModel,model.isNotify(), model.getNotifyTime());
        NotificationDataService.getInstance().addOrUpdatePlan(planModel, getActivity());

    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if(adapter == null){
            return;
        }
        adapter.notifyStartedItems();
    }

}
