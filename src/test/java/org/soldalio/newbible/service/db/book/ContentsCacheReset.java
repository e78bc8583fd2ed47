package org.soldalio.newbible.service.db.book;

import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric opens a new database for each test in one JVM, but CchapterDBService keeps the
 * contents tree it read first in a static map for the life of the process, and CchapterCache (and
 * through it the verse links of the pages) would go on with those stale rows. Tests that start the
 * app clear it before and after.
 */
public final class ContentsCacheReset {

    private ContentsCacheReset() {
    }

    /** Drops the rows of earlier tests; with reload, waits until the cache holds this test's rows. */
    public static void reset(boolean reload) throws Exception {
        Field field = CchapterDBService.class.getDeclaredField("chapterDevotionalsShortNameMap");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
        if (!reload) {
            return;
        }
        CchapterCache.getInstance().init();
        Cchapter root = DaoServiceFactory.getInstance().getService(CchapterDBService.class).readById(1);
        TestUtil.idleUntil(() -> CchapterCache.getInstance().getChapterById(1) == root);
    }
}
