/*
 * Checks the page mapping of ChapterCache for the bundled two-book Bible. Pages 0 to 3 run through
 * Genesis 1-2, then Matthew 1-2. getPosition maps a chapter's id and number back to the same page,
 * and the page count equals the number of chapters.
 */
package org.soldalio.newbible.service.db.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChapterCacheTest {

    @Test
    public void pagesRunThroughEveryChapterOfOneBookThenTheNext() {
        ChapterCache cache = ChapterCache.getInstance();
        String[] pages = {"Genesis 1", "Genesis 2", "Matthew 1", "Matthew 2"};
        for (int page = 0; page < pages.length; page++) {
            Chapter chapter = cache.getByPagePosition(page);
            assertEquals(pages[page], chapter.getTitle() + " " + chapter.getNum());
            // The contents overlay opens a chapter at the page this gives back.
            assertEquals(page, cache.getPosition(chapter.getId(), chapter.getNum()));
        }
        // One past the last page gives null rather than a chapter.
        assertNull(cache.getByPagePosition(pages.length));
        assertEquals(pages.length, cache.getPageCount());
    }
}
