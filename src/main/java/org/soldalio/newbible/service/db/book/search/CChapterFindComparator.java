/*
 * Orders CChapterFind items by ascending id, comparing the long values without subtraction.
 */
package org.soldalio.newbible.service.db.book.search;

import java.util.Comparator;

public class CChapterFindComparator implements Comparator<CChapterFind> {
    @Override
    public int compare(CChapterFind left, CChapterFind right) {
        return Long.valueOf(left.getId()).compareTo(right.getId());
    }
}
