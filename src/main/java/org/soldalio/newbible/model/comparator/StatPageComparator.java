package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.StatPage;

/**
 * Oldest read first: by time ascending. A missing time counts as 0.
 */
public class StatPageComparator implements Comparator<StatPage> {
    @Override
    public int compare(StatPage left, StatPage right) {
        return Long.compare(left.getTime() == null ? 0 : left.getTime(),
                right.getTime() == null ? 0 : right.getTime());
    }
}
