package org.soldalio.newbible.model;

import java.util.Comparator;

/**
 * Most recently used first: sorts search history entries by time, descending.
 */
public class SearchHistoryComparator implements Comparator<SearchText> {
    @Override
    public int compare(SearchText left, SearchText right) {
        return Long.compare(right.getTime(), left.getTime());
    }
}
