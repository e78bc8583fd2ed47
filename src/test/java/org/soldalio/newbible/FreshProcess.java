package org.soldalio.newbible;

import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static fields from one test's app to the next, so the commentary tree cached by
 * an earlier test would hold that test's database rows. A new process starts without them.
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void dropCachedCommentaryTree() throws Exception {
        Field byParent = CchapterDBService.class.getDeclaredField("chapterDevotionalsShortNameMap");
        byParent.setAccessible(true);
        ((Map<?, ?>) byParent.get(null)).clear();
        Field roots = CchapterCache.class.getDeclaredField("chapterList");
        roots.setAccessible(true);
        roots.set(CchapterCache.getInstance(), null);
    }
}
