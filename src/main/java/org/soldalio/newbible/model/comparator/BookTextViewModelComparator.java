/*
 * Orders BookTextViewModels by span date, newest first, because right is compared with left; a
 * null span or date throws NullPointerException.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.BookTextViewModel;

public class BookTextViewModelComparator implements Comparator<BookTextViewModel> {
    @Override
    public int compare(BookTextViewModel left, BookTextViewModel right) {
        return right.getBookSpan().getDate().compareTo(left.getBookSpan().getDate());
    }
}
