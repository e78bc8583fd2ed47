package org.soldalio.newbible.fragment;

import java.lang.reflect.Field;
import java.util.Map;

import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;

/**
 * Test helper. CchapterDBService keeps the commentary books in a static map, which outlives the
 * database session of an earlier test in the same JVM; CchapterCache then hands out that session's
 * rows, whose toolbar titles are stale (a book page built on them fails). Call before starting the
 * app when other tests may have run first.
 */
final class FreshCommentaryCache {

    private FreshCommentaryCache() {
    }

    static void reload() throws Exception {
        Thread.sleep(100); // lets the application's own load of the old map finish
        Field field = CchapterDBService.class.getDeclaredField("chapterDevotionalsShortNameMap");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
        CchapterDBService service = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        CchapterCache.getInstance().init();
        long end = System.currentTimeMillis() + 5000;
        while (CchapterCache.getInstance().getChapterById(1) != service.readById(1)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the commentary cache was not reloaded");
            }
            Thread.sleep(10);
        }
    }
}
