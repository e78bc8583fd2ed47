package org.soldalio.newbible.model.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders chart points by their y value, so Collections.max finds the highest point.
 */
public class ChartEntryComparator implements Comparator<Entry> {
    @Override
    public int compare(Entry left, Entry right) {
        return Float.compare(left.getY(), right.getY());
    }
}
