/*
 * Checks ShareTextUtil.prepareText. It builds a "Book chapter:verses" reference that folds
 * consecutive verse positions into ranges. With its last argument true, it also adds each verse's
 * text, stripped of HTML tags. Book names come from ChapterCache, so each test first waits for the
 * cache to load.
 */
package org.soldalio.newbible.util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareTextUtilTest {

    @Before
    public void waitForBooks() {
        TestUtil.idleUntil(() -> ChapterCache.getInstance().getChapterList() != null);
    }

    @Test
    public void aReferenceJoinsRunsOfVersesIntoRanges() {
        // Positions 1, 2 and 3 fold into "1-3", 5 stands alone, and 7 and 8 become "7-8".
        assertEquals("Genesis 1:1-3,5,7-8", reference(1, 1, 2, 3, 5, 7, 8));
        assertEquals("Genesis 1:1,3-5", reference(1, 1, 3, 4, 5));
        assertEquals("Genesis 1:2,4", reference(1, 2, 4));
        assertEquals("Matthew 1:3", reference(2, 3));
        // With no positions, the reference names only the book and chapter.
        assertEquals("Matthew 1", reference(2));

        List<Text> verses = verses(1, 2);
        verses.get(0).setText("In the <em>start</em>");
        verses.get(1).setText("then light");
        // Each verse goes on its own line after "[position]", and the <em> tags are removed.
        assertEquals("Genesis 2:1-2\n[1]In the start\n[2]then light",
                ShareTextUtil.prepareText(verses, 1, 2, true));
    }

    private static String reference(long book, int... positions) {
        // The chapter is fixed at 1, and false leaves out the verse text.
        return ShareTextUtil.prepareText(verses(positions), book, 1, false);
    }

    private static List<Text> verses(int... positions) {
        List<Text> verses = new ArrayList<>();
        for (int position : positions) {
            Text text = new Text();
            text.setPosition(position);
            verses.add(text);
        }
        return verses;
    }
}
