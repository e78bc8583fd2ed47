package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * Months of a plan in calendar order (by the time of their first plan day).
 */
public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {
    @Override
    public int compare(DailyPlanMonth left, DailyPlanMonth right) {
        return Long.compare(left.getTime(), right.getTime());
    }
}
