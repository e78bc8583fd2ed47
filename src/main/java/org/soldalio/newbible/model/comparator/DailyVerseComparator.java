/*
 * Comparator for daily verses that sorts on an optional order value and breaks ties on the row id.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.DailyVerse;

/**
 * By order_val ascending, rows without one after those with one; ties by id ascending.
 */
public class DailyVerseComparator implements Comparator<DailyVerse> {
    @Override
    public int compare(DailyVerse left, DailyVerse right) {
        Integer leftOrder = left.getOrder_val();
        Integer rightOrder = right.getOrder_val();
        if (leftOrder == null || rightOrder == null) {
            // Exactly one side is null here unless both are; example: order 3 against null returns
            // -1, while two nulls fall through to the id tie-break.
            if (leftOrder != rightOrder) {
                return leftOrder == null ? 1 : -1;
            }
        } else if (!leftOrder.equals(rightOrder)) {
            return Integer.compare(leftOrder, rightOrder);
        }
        // A missing id counts as 0.
        return Long.compare(left.getId() == null ? 0 : left.getId(),
                right.getId() == null ? 0 : right.getId());
    }
}
