package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.TextViewModel;

/**
 * Favourites in reading order of their verses (book, chapter, rank); marks on the same verse keep
 * their order.
 */
public class ChapterTextComparator implements Comparator<TextViewModel> {

    private final TextComparator textComparator = new TextComparator();

    @Override
    public int compare(TextViewModel left, TextViewModel right) {
        return textComparator.compare(left.getText(), right.getText());
    }
}
