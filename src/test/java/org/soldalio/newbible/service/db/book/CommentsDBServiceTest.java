/*
 * Checks how CommentsDBService matches a set of verse numbers in a book chapter to commentary
 * sections, using the verse range in each section's title to decide coverage. The links helper
 * turns the result of getBibleBookLinks into section titles. isBibleBookLinks must agree that
 * verse 5 of Genesis 2 has no section.
 */
package org.soldalio.newbible.service.db.book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.model.book.BibleBookUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CommentsDBServiceTest {

    @Test
    public void versesLinkToTheCommentsWhoseTitledRangeCoversThem() {
        // Matthew 2 has "Verses 1-2" and "Verses 3-4"; Genesis 2 has "Verses 1-3" and "Verse 4".
        assertEquals(Collections.singletonList("Verses 1-2"), links(2, 2, 1));
        // Verses 2 and 3 fall in different ranges, so both sections come back, each once and in
        // range order.
        assertEquals(Arrays.asList("Verses 1-2", "Verses 3-4"), links(2, 2, 2, 3));
        assertEquals(Collections.singletonList("Verse 4"), links(1, 2, 4));
        // The introduction is never linked, and a verse past every range has no link.
        assertEquals(Collections.emptyList(), links(1, 2, 5));
        assertFalse(CommentsDBService.isBibleBookLinks(1, 2, new TreeSet<>(Collections.singleton(5))));
    }

    /**
     * The verses go in as a TreeSet, so they are sorted and duplicates are dropped before the
     * call.
     */
    private static List<String> links(long book, int chapter, Integer... verses) {
        List<String> titles = new ArrayList<>();
        for (BibleBookUrl url : CommentsDBService.getBibleBookLinks(book, chapter, new TreeSet<>(Arrays.asList(verses)))) {
            titles.add(url.getTitle());
        }
        return titles;
    }
}
