/*
 * Process-wide singleton that keeps the chapter list in memory and converts between a global page
 * position and a chapter plus number. Each chapter's num is treated as its page count, so a global
 * position is found by walking cumulative sums over chapterList in order. numsMap caches, per
 * chapter, the numbers from TextDBService so a page inside a chapter can be mapped to a number and
 * back. init loads chapterList and pageCount asynchronously, and getByPagePosition reloads them
 * synchronously if they are still empty.
 */
package org.soldalio.newbible.service.db.cache;

import android.database.MatrixCursor;
import android.util.Log;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.Settings;

public class ChapterCache {
    /**
     * Null until init's read finishes or getByPagePosition loads it; an empty list if the
     * asynchronous read fails.
     */
    private List<Chapter> chapterList;

    private int pageCount = 0;

    /**
     * Per chapter id, the numbers from getChapterTextList, indexed by zero-based page within that
     * chapter; filled lazily.
     */
    private Map<Long, List<Integer>> numsMap;

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return ChapterCache.SingletonHelper.INSTANCE;
    }

    /**
     * Both reads subscribe on the io scheduler, so this returns before either field is set, and
     * callers that run first see a null list and a page count of 0. Any numbers already cached in
     * numsMap are dropped.
     */
    public void init() {
        numsMap = new HashMap<>();
        ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        service.readAllObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(res -> {
            chapterList = res;
        }, error -> {
            chapterList = new ArrayList<>();
        });
        service.getPagesCountObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(res -> {
            pageCount = res;
        }, error -> {
            pageCount = 0;
        });
    }


    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Chapter> getChapterList() {
        return this.chapterList;
    }

    /**
     * Deferred, so the list is read when a subscriber arrives, not when the Observable is built.
     */
    public Observable<List<ChapterViewModel>> getChapterViewListObservable() {
        return Observable.defer(() ->
                Observable.just(Stream.of(getChapterList()).map(ChapterViewModel::new).toList())
        );
    }

    public String getChapterNameById(long chapterId) {
        for (Chapter chapter : chapterList) {
            if (chapterId == chapter.getId()) {
                return chapter.getTitle();
            }
        }

        return "";
    }

    /**
     * Returns null both when the list is not loaded yet and when no chapter has the id.
     */
    public Chapter getChapterById(long id) {
        if (chapterList == null) {
            return null;
        }
        for (Chapter chapter : chapterList) {
            if (chapter != null && id == chapter.getId()) {
                return chapter;
            }
        }
        return null;
    }

    public Observable<Chapter> getByPagePositionObservable(int position) {
        return Observable.defer(() -> Observable.just(getByPagePosition(position)));
    }

    /**
     * Converts a zero-based global page into a new Chapter holding the matching id, title and
     * number. With chapters of 50 and 40 pages, position 55 becomes 56 one-based. The running sum
     * reaches 90 at the second chapter, giving local page 56 - 50 = 6, which maps to the sixth
     * entry of that chapter's numsMap list. A position past the total returns null.
     */
    public Chapter getByPagePosition(int position) {
        if (chapterList == null || chapterList.isEmpty()) {
            ChapterDBService service = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
            chapterList = service.readAll();
            pageCount = service.getPagesCount();
        }
        if (chapterList == null || chapterList.isEmpty()) {
            return null;
        }
        position += 1;
        int result = 0;
        for (Chapter chapter : chapterList) {
            result += chapter.getNum();
            if (result >= position) {
                Chapter newChapter = new Chapter();
                newChapter.setId(chapter.getId());
                newChapter.setTitle(chapter.getTitle());
                int localPosition = position - (result - chapter.getNum());
                localPosition = getChapterNumByPosition(newChapter.getId(), localPosition);
                newChapter.setNum(localPosition);
                return newChapter;
            }
        }
        return null;
    }

    private void prepareChapterNumByPosition(long chapterId) {
        if (numsMap == null) {
            numsMap = new HashMap<>();
        }
        if (numsMap.containsKey(chapterId))
            return;
        try {
            TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
            numsMap.put(chapterId, textDBService.getChapterTextList(chapterId));
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

    }

    /**
     * Returns 0 when the chapter's numbers could not be loaded or the one-based position falls
     * outside the list.
     */
    private int getChapterNumByPosition(long chapterId, int position) {
        prepareChapterNumByPosition(chapterId);
        if (this.numsMap == null) {
            return 0;
        }
        List<Integer> numList = numsMap.get(chapterId);
        if (numList == null || numList.isEmpty()) {
            return 0;
        }
        position = position-1;//1 based index
        if (position >= 0 && position < numList.size()) {
            return numList.get(position);
        }
        return 0;
    }

    /**
     * Reverse of the lookup above: returns the zero-based index whose stored number equals the
     * given one, or 0 when no entry matches.
     */
    private int getChapterPositionByNum(long chapterId, int position) {
        prepareChapterNumByPosition(chapterId);
        int result = 0;
        for (int i = 0; i < numsMap.get(chapterId).size(); i++) {
            int pos = numsMap.get(chapterId).get(i);
            if (pos == position) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Inverse of getByPagePosition: adds the page counts of every chapter before the target, then
     * the offset inside it. With chapters of 50 and 40 pages, chapter two and number 10 give 50 +
     * 9 = 59. When the number exceeds the chapter's page count, the offset comes from numsMap
     * instead of number - 1. An id not in the list yields the total of all pages.
     */
    public int getPosition(long chapterId, int position) {
        if (chapterId < 1 || position < 1) {
            return 0;
        }
        int result = 0;
        for (Chapter chapter : chapterList) {
            if (chapter.getId() == chapterId) {
                if (chapter.getId() == chapterId && chapter.getNum() < position) {
                    result += getChapterPositionByNum(chapterId, position);
                    break;
                } else {
                    result += position - 1;
                    break;
                }
            } else {
                result += chapter.getNum();
            }
        }
        return result;
    }


    public Observable<MatrixCursor> searchObservable(final String query) {
        return Observable.defer(() ->
                Observable.just(search(query))
        );
    }

    /**
     * A one-character query matches only title or ntitle prefixes, while longer queries match
     * anywhere; both ignore case. Each row is (_id, TITLE), with the id written as a string.
     */
    private MatrixCursor search(final String query) {
        final MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "TITLE"});
        for (Chapter chapter : chapterList) {
            if (query.length() == 1) {
                if (chapter.getTitle().toLowerCase().startsWith(query.toLowerCase()) ||
                        (chapter.getNtitle() != null && chapter.getNtitle().toLowerCase().startsWith(query.toLowerCase()))) {
                    cursor.addRow(convertToCursor(chapter.getId(), chapter.getTitle()));
                }
            } else if (chapter.getTitle().toLowerCase().contains(query.toLowerCase()) ||
                    (chapter.getNtitle() != null &&
                            chapter.getNtitle().toLowerCase().contains(query.toLowerCase()))) {
                cursor.addRow(convertToCursor(chapter.getId(), chapter.getTitle()));
            }
        }
        return cursor;
    }

    private String[] convertToCursor(long id, String title) {
        return new String[]{Long.toString(id), title};
    }

    public List<SelectChapter> getSelectChapterList() {
        List<SelectChapter> list = new ArrayList<>();
        for (Chapter chapter : chapterList) {
            list.add(new SelectChapter(chapter.getId(), chapter.getTitle(), chapter.getMode()));
        }
        return list;
    }

    /**
     * Order is one-based, so 1 returns the first chapter in the list.
     */
    public Chapter getChapterByOrder(int order) {
        return chapterList.get(order - 1);
    }

    /**
     * The saved last page is treated as a zero-based global position.
     */
    public Chapter getCurrentChapter() {
        return getByPagePosition(Settings.getInstance().getLastPage());
    }

    public String getCurrentTitle() {
        Chapter chapter = getByPagePosition(Settings.getInstance().getLastPage());
        if (chapter == null) {
            return "";
        }
        return chapter.getTitle();
    }

    public List<Chapter> getByMode(int mode) {
        return Stream.of(chapterList).filter(chapter -> chapter.getMode() == mode).toList();
    }

    /**
     * Mode 0 sums every chapter's pages, mode 1 only chapters of mode 1, and mode 2 chapters of
     * any mode above 1; any other value gives 0.
     */
    public int getCountPageByMode(int mode) {
        int count = 0;
        for (Chapter chapter : chapterList) {
            if (mode == 0 || (chapter.getMode() == 1 && mode == 1)) {
                count = count + chapter.getNum();
            } else if (chapter.getMode() > 1 && mode == 2) {
                count = count + chapter.getNum();
            }
        }
        return count;
    }

    /**
     * The title match ignores case and returns the first hit, or null.
     */
    public Chapter getByName(String name) {
        for (Chapter chapter : chapterList) {
            if (chapter.getTitle().equalsIgnoreCase(name)) {
                return chapter;
            }
        }
        return null;
    }

    public int getPosition(String chapterName, int position) {
        Chapter chapter = getByName(chapterName);
        if (chapter == null) {
            return 0;
        }
        return getPosition(chapter.getId(), position);
    }
    private static class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }
}
