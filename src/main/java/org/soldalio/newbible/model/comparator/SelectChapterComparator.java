/*
 * Compares two SelectChapter entries only by getId(), so entries with equal ids compare as equal
 * whatever their other fields hold.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.SelectChapter;

/**
 * Book order: sorts by book id, ascending.
 */
public class SelectChapterComparator implements Comparator<SelectChapter> {
    @Override
    public int compare(SelectChapter left, SelectChapter right) {
        return Long.compare(left.getId(), right.getId());
    }
}
