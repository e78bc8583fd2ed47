package org.soldalio.newbible;

import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;

import java.util.HashMap;

/**
 * The root chapters of the commentary are cached in statics (CchapterDBService's map, which
 * CchapterCache's list shares), so they outlive a test's app and its database session. Pages set
 * the root's toolbar title while they open and read it back from the cache, so an earlier test's
 * objects give a later test wrong titles (a "Verses" page under "Genesis Intro" fails to parse).
 */
public final class FreshChapterCache {

    private FreshChapterCache() {
    }

    /** In @Before: the caches hold this test's chapters. */
    public static void load() {
        clear();
        ReflectionHelpers.setField(CchapterCache.getInstance(), "chapterList",
                DaoServiceFactory.getInstance().getService(CchapterDBService.class).getCchapterListByRootId(0));
    }

    /** In @After: the next test's app loads its own chapters. */
    public static void clear() {
        ReflectionHelpers.setStaticField(CchapterDBService.class, "chapterDevotionalsShortNameMap", new HashMap<>());
        ReflectionHelpers.setField(CchapterCache.getInstance(), "chapterList", null);
    }
}
