/*
 * A null-tolerant, case-insensitive string order with a fixed tie-break.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

/**
 * Alphabetical, ignoring case (ties broken case-sensitively); nulls go last.
 */
public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String left, String right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : 1) : -1;
        }
        int result = left.compareToIgnoreCase(right);
        // Example: "Apple" against "apple" ties when case is ignored, then compareTo puts "Apple"
        // first.
        return result != 0 ? result : left.compareTo(right);
    }
}
