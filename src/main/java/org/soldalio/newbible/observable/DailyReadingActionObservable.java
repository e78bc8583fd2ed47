/*
 * A process-wide event relay for the reading-plan screens: rows call the on... methods, and each
 * call is forwarded with the same arguments to every subscribed DailyReadingActionListener.
 * Listeners are kept in one list on the lazily built singleton; subscribe ignores null and
 * duplicates, remove drops one, and each dispatch iterates a snapshot of the list.
 */
package org.soldalio.newbible.observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

/**
 * Carries the actions of the reading plan rows (plan cards, plan days) to the subscribed
 * listeners, in subscription order. Used on the main thread.
 */
public class DailyReadingActionObservable {

    /**
     * Insertion order is dispatch order; the list holds strong references, so a listener stays
     * reachable until remove is called.
     */
    private final List<DailyReadingRecyclerViewAdapter.DailyReadingActionListener> listeners = new ArrayList<>();

    private DailyReadingActionObservable() {
    }

    /**
     * The holder class is loaded on the first call, so the JVM's class initialization creates the
     * instance lazily and only once.
     */
    public static DailyReadingActionObservable getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A listener subscribed twice is called once.
     */
    public void subscribe(DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener) {
        // Removing an absent or null listener does nothing.
        listeners.remove(listener);
    }

    private List<DailyReadingRecyclerViewAdapter.DailyReadingActionListener> getListeners() {
        // A copy, so a listener may unsubscribe while being called.
        return new ArrayList<>(listeners);
    }

    public void onSelectPlan(Plan plan, int pos, PlanMode planMode) {
        // Every dispatch method follows this pattern: take a snapshot, then call each listener in
        // order; an exception from one listener stops the rest.
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners()) {
            listener.onSelectPlan(plan, pos, planMode);
        }
    }

    public void onStopPlan(long planId) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners()) {
            listener.onStopPlan(planId);
        }
    }

    public void onViewChapter(PlanChapterDay planChapterDay) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners()) {
            listener.onViewChapter(planChapterDay);
        }
    }

    public void onSelectCompleteAll(PlanDay planDay, int modeId, boolean isAll, boolean isAction) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners()) {
            listener.onSelectCompleteAll(planDay, modeId, isAll, isAction);
        }
    }

    public void onShowPlanDescription(long planId) {
        for (DailyReadingRecyclerViewAdapter.DailyReadingActionListener listener : getListeners()) {
            listener.onShowPlanDescription(planId);
        }
    }

    private static class SingletonHelper {
        private static final DailyReadingActionObservable INSTANCE = new DailyReadingActionObservable();
    }
}
