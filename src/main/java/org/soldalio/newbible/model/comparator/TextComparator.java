/*
 * Three-key comparison of verse rows, where every key is compared as a long.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Text;

/**
 * Reading order: by book, then chapter, then rank within the chapter. Missing values count as 0.
 */
public class TextComparator implements Comparator<Text> {
    @Override
    public int compare(Text left, Text right) {
        int result = Long.compare(value(left.getChapter_id()), value(right.getChapter_id()));
        if (result != 0) {
            return result;
        }
        result = Long.compare(value(left.getChapter_num()), value(right.getChapter_num()));
        if (result != 0) {
            return result;
        }
        return Long.compare(value(left.getRank()), value(right.getRank()));
    }

    /**
     * Takes any Number so Long and Integer columns share one helper; null becomes 0, so a missing
     * key sorts before every positive value.
     */
    private static long value(Number number) {
        return number == null ? 0 : number.longValue();
    }
}
