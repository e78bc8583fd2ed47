/*
 * Stores daily verses and draws their random Bible text. Each row keeps its chosen chapter ids as
 * a comma-separated string; readAll parses them into a set, regenerates rows lacking a verse id,
 * sorts, and on a new day draws a fresh verse for every row, otherwise filling in verse text and
 * chapter label from TextDBService and ChapterCache. createModel does the random draw and
 * saveModel writes it, keeping the server id, order and sync time of an existing row.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.comparator.DailyVerseComparator;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class DailyVerseDBService extends BaseDBService<DailyVerse> {

    /**
     * Used both to split chapter_ids when reading and to join them when saving.
     */
    private static final String CHAPTER_ID_DIVIDER = ",";
    private TextDBService textDBService;

    protected DailyVerseDBService(DaoSession daoSession) {
        super(daoSession);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    @Override
    protected AbstractDao<DailyVerse, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getDailyVerseDao();
    }

    public Single<List<DailyVerse>> readAllObservable() {
        return Single.defer(() -> Single.just(readAll()));
    }

    /**
     * Reads raw rows with no chapter parsing, regeneration or sorting, and gives an empty list if
     * the read throws.
     */
    public List<DailyVerse> readAllForUpdateNotifications() {
        List<DailyVerse> result;
        try {
            result = super.readAll();
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public List<DailyVerse> readAll() {
        List<DailyVerse> result = super.readAll();

        prepareModels(result);
        boolean wasUpdate = checkAndUpdateTextId(result);
        // Regenerated verses were saved to the database, so the list is read again to pick them
        // up. Rows the session no longer caches come back without their book sets: parse again.
        if (wasUpdate) {
            result = super.readAll();
            prepareModels(result);
        }
        Collections.sort(result, new DailyVerseComparator());

        return updateForNewDay(result);
    }

    /**
     * On a new day each row is regenerated and saved, and a row whose regeneration returns null is
     * kept as it was; otherwise rows keep their verse and only get text and label added.
     */
    private List<DailyVerse> updateForNewDay(List<DailyVerse> result) {
        if (DailyVerseService.getInstance().isNewDay()) {
            List<DailyVerse> updatedList = new ArrayList<>();
            DailyVerse updatedModel;
            for (DailyVerse model : result) {
                updatedModel = updateDailyVerse(model.getId(), model.getChapters(), model.getTitle(), model.isNotifyField(), model.getNotifyTime(), model.isUserCreate());
                updatedList.add(updatedModel == null ? model : updatedModel);
            }
            return updatedList;
        } else {
            addVerseData(result);
        }
        return result;
    }

    private void addVerseData(List<DailyVerse> result) {
        DailyVerse updatedModel;
        Text text;
        for (DailyVerse dailyVerse : result) {
            if (dailyVerse == null) {
                continue;
            }
            // A row still without a verse id is regenerated here and skipped if no verse can be
            // drawn.
            boolean update = dailyVerse.getVerse_id() == null;
            if (update) {
                updatedModel = updateDailyVerse(dailyVerse.getId(), dailyVerse.getChapters(), dailyVerse.getTitle(), dailyVerse.isNotifyField(), dailyVerse.getNotifyTime(), dailyVerse.isUserCreate());
                if (updatedModel == null) {
                    continue;
                }
                dailyVerse.setVerse_id(updatedModel.getVerse_id());
            }

            text = textDBService.readById(dailyVerse.getVerse_id());
            dailyVerse.setText(text.getText());
            // The label is chapter title, a space, chapter number, a colon and position: title
            // "Genesis", chapter 1, position 3 gives "Genesis 1:3".
            dailyVerse.setChapter(
                    ChapterCache.getInstance().getChapterById(text.getChapter_id()).getTitle() + " " +
                            text.getChapter_num() + ":" + text.getPosition()
            );
        }
    }

    /**
     * Turns chapter_ids such as "4,9" into the set {4, 9}; a null string gives an empty set. Every
     * row gets a new set, replacing any earlier one.
     */
    private void prepareModels(List<DailyVerse> result) {
        String[] strings;
        for (DailyVerse dailyVerse : result) {
            strings = new String[0];
            if (dailyVerse.getChapter_ids() != null) {
                strings = dailyVerse.getChapter_ids().split(CHAPTER_ID_DIVIDER);
            }
            dailyVerse.setChapters(new HashSet<Long>());
            if (strings.length > 0) {
                for (String chapterId : strings) {
                    dailyVerse.getChapters().add(Long.parseLong(chapterId));
                }
            }
        }
    }

    private boolean checkAndUpdateTextId(List<DailyVerse> list) {
        boolean anyUpdate = false;
        for (DailyVerse dailyVerse : list) {
            // An id below 1 counts as missing, just like null.
            if (dailyVerse.getVerse_id() == null || dailyVerse.getVerse_id() < 1) {
                anyUpdate = true;
                updateDailyVerse(dailyVerse.getId(), dailyVerse.getChapters(), dailyVerse.getTitle(), dailyVerse.isNotifyField(), dailyVerse.getNotifyTime(), dailyVerse.isUserCreate());
            }
        }
        return anyUpdate;
    }

    /**
     * Callers here pass isNotifyField, the notify time and isUserCreate in that order; the
     * reordering below makes the notify flag reach createModel and the user-create flag reach
     * setUserCreate.
     */
    public DailyVerse updateDailyVerse(long id, Set<Long> chapters, String message, boolean uesrCreate, long notifyTime, boolean once) {
        return updateDailyVerse(id, chapters, message, once, uesrCreate, notifyTime);
    }

    /**
     * Returns null when no verse could be drawn; otherwise the given id decides in saveModel
     * whether an existing row is replaced or, when 0, a new one is inserted.
     */
    public DailyVerse updateDailyVerse(long id, Set<Long> chapters, String message, boolean notify, boolean once, long notifyTime) {
        DailyVerse model = createModel(chapters, message, once, notifyTime);
        if (model == null) {
            return null;
        }
        model.setId(id);
        model.setUserCreate(notify);
        return saveModel(model);
    }

    public DailyVerse createModel(Set<Long> chapters, String message, boolean once, long notifyTime) {
        DailyVerse result = new DailyVerse();
        long chapterId = 0;
        Object chapterIdObject;
        Text text = null;
        long textCount;
        Chapter chapter = null;
        // Up to 70 random picks from the chapter set, stopping at the first id ChapterCache
        // resolves; a null or empty set, or no resolvable id, ends in null.
        int tryCount = 70;
        result.setTitle(message);
        result.setChapters(chapters);

        String chapterTitle = "";
        while (chapter == null) {
            if (tryCount <= 0) {
                break;
            }
            chapterIdObject = getRandomObject(chapters);
            if (chapterIdObject != null) {
                chapterId = (long) chapterIdObject;
                chapter = ChapterCache.getInstance().getChapterById(chapterId);
            }
            tryCount--;
        }
        if (chapter == null) {
            return null;
        }
        // Then up to 30 tries: a number from 1 to chapter.getNum() is drawn, for example 1 to 20
        // when getNum() is 20, and a random element of getPageModels for it is accepted only if
        // isVerse() holds.
        tryCount = 30;
        chapterTitle = chapter.getTitle();
        textCount = chapter.getNum();

        Random random = new Random();
        while (text == null || !text.isVerse()) {
            if (tryCount <= 0) {
                break;
            }
            tryCount--;
            int verseId = random.nextInt((int) textCount) + 1;
            text = (Text) getRandomObject(textDBService.getPageModels(chapterId, verseId));
        }

        // If 30 tries found no verse, the whole draw starts over and may pick a different chapter.
        if (text == null || !text.isVerse()) {
            return createModel(chapters, message, once, notifyTime);
        }
        result.setText(text.getText());
        result.setVerse_id(text.getId());
        result.setChapter(chapterTitle + " " + text.getChapter_num() + ":" + text.getPosition());
        // The set is stored back as a string so prepareModels can rebuild it on the next read.
        result.setChapter_ids(convertChapterIdsToString(chapters));
        result.setNotify(once);
        result.setNotify_time(notifyTime);

        return result;
    }

    /**
     * Picks one element uniformly at random; null or empty input gives null.
     */
    private Object getRandomObject(Collection collection) {
        if (collection == null || collection.isEmpty()) return null;
        Random random = new Random();
        int pos = random.nextInt(collection.size());
        return collection.toArray()[pos];
    }

    /**
     * Stamps the update time, then either replaces an existing row, carrying over its order, sync
     * time and server id, or inserts a new user-created row whose server id is the current time in
     * milliseconds. The result is read back from the database.
     */
    public DailyVerse saveModel(DailyVerse model) {
        long id;
        if (model.getId() != null) {
            id = model.getId();
        } else {
            id = 0L;
        }
        model.setDate_of_update(System.currentTimeMillis());
        if (id > 0) {
            DailyVerse verse = super.readById(id);
            model.setOrder_val(verse.getOrder_val());
            model.setTimeSync(verse.getTimeSync());
            model.setServer_id(verse.getServer_id());
            super.save(model);
        } else {
            model.setUserCreate(true);
            model.setServer_id(System.currentTimeMillis());
            id = getDaoObject(getSession()).insert(model);
        }

        return super.readById(id);
    }

    private String convertChapterIdsToString(Set<Long> chapters) {
        StringBuilder result = new StringBuilder();
        for (Long chapterId : chapters) {
            result.append(CHAPTER_ID_DIVIDER).append(chapterId);
        }
        // Each id is prefixed with a comma, so {4, 9} first becomes ",4,9" and dropping the
        // leading comma gives "4,9"; an empty set gives "".
        return result.toString().replaceFirst(CHAPTER_ID_DIVIDER, "");
    }

    public Observable<Map<Long, DailyVerse>> readAllUserMapObservable() {
        return Observable.defer(() -> Observable.just(readAllUserMap()));
    }

    public List<DailyVerse> readAllUserList() {
        List<DailyVerse> result;
        try {
            result = getDaoObject(getSession())
                    .queryBuilder()
                    .where(DailyVerseDao.Properties.User_create.eq(1))
                    .list();
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Rows whose server id is below 1 take their own id as server id, get sync and update times
     * reset to 0, and are saved before entering the map. Rows sharing a server id keep only the
     * last one read.
     */
    private Map<Long, DailyVerse> readAllUserMap() {
        List<DailyVerse> list = super.readAll();
        Map<Long, DailyVerse> result = new HashMap<>();
        for (DailyVerse dailyVerse : list) {
            if (dailyVerse.getServer_id() < 1) {
                dailyVerse.setServer_id(dailyVerse.getId());
                dailyVerse.setTimeSync(0L);
                dailyVerse.setDate_of_update(0L);
                super.save(dailyVerse);
            }
            result.put(dailyVerse.getServer_id(), dailyVerse);
        }
        return result;
    }

    /**
     * Deletes every stored row, then saves the given list; saveAll below swallows any exception,
     * so a failed save leaves the table empty without the caller knowing.
     */
    public void rewrite(List<DailyVerse> list) {
        deleteAll(super.readAll());
        saveAll(list);
    }

    @Override
    public void saveAll(List<DailyVerse> list) {
        try {
            super.saveAll(list);
        } catch (Exception e) {
        }
    }
}
