package org.soldalio.newbible.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The "day done" moment of the started plan cards: when a day is checked as read, the card keeps
 * showing it for CHECKED_DELAY ms and then moves on to the next day. This holds those pending
 * moves, at most one per plan, on the main thread.
 */
public class DailyReadingCheckedService {

    public static final long CHECKED_DELAY = 800L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> checkedMap = new HashMap<>();

    private DailyReadingCheckedService() {
    }

    public static DailyReadingCheckedService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Runs onTimer after CHECKED_DELAY ms, replacing a move still pending for the plan.
     */
    public void check(long planId, Runnable onTimer) {
        remove(planId);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (checkedMap.get(planId) == this) {
                    checkedMap.remove(planId);
                    onTimer.run();
                }
            }
        };
        checkedMap.put(planId, runnable);
        handler.postDelayed(runnable, CHECKED_DELAY);
    }

    /**
     * Drops the plan's pending move.
     */
    public void remove(long planId) {
        Runnable runnable = checkedMap.remove(planId);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Drops every pending move, so no card moves while another screen is shown.
     */
    public void stopTimer() {
        for (Runnable runnable : checkedMap.values()) {
            handler.removeCallbacks(runnable);
        }
        checkedMap.clear();
    }

    /**
     * Forgets everything, when the plan list is closed.
     */
    public void clear() {
        stopTimer();
    }

    private static class SingletonHelper {
        private static final DailyReadingCheckedService INSTANCE = new DailyReadingCheckedService();
    }
}
