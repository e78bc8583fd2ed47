/*
 * Keeps one chapter's text list in static fields as a single-slot preload cache, keyed by chapter
 * id and number. doLoadPageModels clears the slot, records the new key and loads the texts in the
 * background. getTextListObservable serves a copy from the slot when the key matches, and
 * otherwise queries TextDBService directly.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.RxUtil;

public class TextDataService {

    private TextDataService() {
    }

    private static List<Text> list;
    private static long chapterId;
    private static int chapterNum;

    private static void clear() {
        // -1 marks the slot as empty so that no real key matches it.
        chapterNum = -1;
        chapterId = -1;
        if (list != null) {
            list.clear();
        }
        list = null;
    }

    public static void doLoadPageModels(int position) {
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(position);
        if (chapter == null) {
            return;
        }
        doLoadPageModels(chapter.getId(), chapter.getNum());
    }

    public static void doLoadPageModels(long chapter_id, int chapter_num) {
        clear();
        TextDataService.chapterNum = chapter_num;
        TextDataService.chapterId = chapter_id;
        DaoServiceFactory.getInstance()
                .getService(TextDBService.class)
                .getPageModelsObservable(chapter_id, chapter_num)
                .compose(RxUtil.applyBgSchedulers())
                .subscribe(result -> {
                    // Stores the result only if no later load has changed the key, so a slow
                    // earlier load cannot replace a newer chapter's texts.
                    if (chapterId == chapter_id && chapterNum == chapter_num) {
                        list = result;
                    }
                });
    }

    public static Observable<List<Text>> getTextListObservable(long chapter_id, int chapter_num) {
        // An empty or not yet loaded list falls through to a fresh query, and that query does not
        // fill the slot.
        if (chapterNum == chapter_num && chapterId == chapter_id && list != null && !list.isEmpty()) {
            return Observable.just(new ArrayList<>(list));
        }
        return DaoServiceFactory.getInstance()
                .getService(TextDBService.class)
                .getPageModelsObservable(chapter_id, chapter_num);
    }
}
