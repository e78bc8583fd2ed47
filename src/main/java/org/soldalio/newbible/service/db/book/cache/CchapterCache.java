/*
 * Holds a lazily created singleton that loads the root chapter list asynchronously through
 * CchapterDBService and answers lookups by id and by search type from it. The list stays null
 * until the io-scheduler subscription delivers, so calls made before then get null or an empty
 * result. The current chapter is not cached; it is read from the service on each call, using the
 * last page from Settings.
 */
package org.soldalio.newbible.service.db.book.cache;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.Settings;

public class CchapterCache {
    private CchapterCache() {

    }

    private static class SingletonHelper {
        private static final CchapterCache INSTANCE = new CchapterCache();
    }

    public static CchapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Replaced as a whole by each completed load. It is written on an io thread and read from the
     * callers' threads.
     */
    private List<Cchapter> chapterList;

    /**
     * Returns at once; the list arrives later on an io thread.
     */
    public void init() {
        Observable<List<Cchapter>> listObservable = DaoServiceFactory.getInstance().getService(CchapterDBService.class).getAllRootObservable();
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()
                ).subscribe(new Consumer<List<Cchapter>>() {
            @Override
            public void accept(List<Cchapter> cChapters) throws Exception {
                chapterList = cChapters;
            }
        });
    }

    public Cchapter getChapterById(long id) {
        if (chapterList == null || chapterList.isEmpty()) {

            // With no loaded list, a call only starts loading and returns null, even when the id
            // exists. A later call can then find it.
            init();
            return null;
        }
        for (Cchapter cchapter : chapterList) {
            if (cchapter != null && id == cchapter.getId()) {
                return cchapter;
            }
        }
        return null;
    }

    public Cchapter getCurrent() {
        return DaoServiceFactory.getInstance().getService(CchapterDBService.class).readRootParentByPosition(Settings.getInstance().getLastPage());
    }

    public String getCurrentTitle() {
        Cchapter current = getCurrent();
        if (current == null)
            return "";
        return current.getTitle();
    }

    /**
     * ALL returns the cached list itself, which is null before loading. CURRENT gives a list of
     * zero or one chapter. OT, NT and AP map to modes 1, 2 and 3 and any other type maps to 0; the
     * loaded chapters with that mode are returned, or an empty list if nothing is loaded.
     */
    public List<Cchapter> getChapterBySearchType(SearchType searchType) {
        if (searchType == SearchType.ALL)
            return chapterList;
        List<Cchapter> listChapters = new ArrayList<>();
        if (searchType == SearchType.CURRENT) {
            Cchapter current = CchapterCache.getInstance().getCurrent();
            if (current != null)
                listChapters.add(current);
            return listChapters;
        } else {
            int mode = 0;
            if (searchType == SearchType.OT) {
                mode = 1;
            } else if (searchType == SearchType.NT) {
                mode = 2;
            } else if (searchType == SearchType.AP) {
                mode = 3;
            }
            final int finalMode = mode;
            List<Cchapter> loaded = chapterList;
            if (loaded == null)
                return listChapters;
            return Stream.of(loaded).filter(s -> s.getMode() == finalMode).toList();
        }
    }
}
