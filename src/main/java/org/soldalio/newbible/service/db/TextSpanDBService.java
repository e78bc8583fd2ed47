/*
 * Stores TextSpan rows, each a marked character range of one Text with its action type, colour,
 * folder, chapter and creation time. Adding, removing and saving a span return the text's full
 * span list afterwards so callers can redraw it. Other reads select spans by chapter, text or
 * folder, or return all of them, and most give an empty list when the query throws; rewrite
 * replaces the whole table in one transaction.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.TextSpanDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public class TextSpanDBService extends BaseDBService<TextSpan> {

    protected TextSpanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<TextSpan, Long> getDaoObject(DaoSession session) {
        return session.getTextSpanDao();
    }

    /**
     * Query errors are swallowed and give an empty list.
     */
    public List<TextSpan> readByChapterIdAndChapterNum(long chapterId, int chapterNum) {
        List<TextSpan> list = new ArrayList<>();
        try {
            list = getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Chapter_id.eq(chapterId), TextSpanDao.Properties.Chapter_num.eq(chapterNum)).list();
        } catch (Exception ignore) {
        }
        return list;
    }

    /**
     * Unlike most of the other readers here, this one lets exceptions from the query reach the
     * caller.
     */
    public List<TextSpan> readByTextId(long textId) {
        return getDaoObject(getSession()).queryBuilder().where(TextSpanDao.Properties.Text_id.eq(textId)).list();
    }

    public List<TextSpan> addSpan(Text text,
                                  int start,
                                  int end,
                                  long folderId,
                                  ActionType type,
                                  ColorUtil.ActionColor color,
                                  String spanText) {

        TextSpan item = new TextSpan();
        item.setStart_position(start);
        item.setEnd_position(end);
        item.setFolder_id(folderId);
        item.setActionType(type, color);
        // The creation time also serves as the span's server id, so two spans added in the same
        // millisecond share one id.
        item.setDate(System.currentTimeMillis());
        item.setServer_id(item.getDate());
        item.setText_id(text.getId());
        item.setChapter_id(text.getChapter_id());
        item.setChapter_num(text.getChapter_num());
        item.setText(spanText);

        // Looks for a span on the same text with the same type and the exact same start and end.
        // The new span is saved only if none exists, so repeating the same action adds no
        // duplicate.
        List<TextSpan> tab = getDaoObject(getSession()).queryBuilder().where(
                TextSpanDao.Properties.Text_id.eq(text.getId())
                , TextSpanDao.Properties.Type_str.eq(item.getType_str())
                , TextSpanDao.Properties.Start_position.eq(start)
                , TextSpanDao.Properties.End_position.eq(end)).list();

        if (tab == null || tab.isEmpty()) {
            super.save(item);
        }

        return readByTextId(text.getId());
    }

    /**
     * Deletes every span of the text: one query finds them, then they are deleted as a batch.
     */
    public void removeAllByTextId(long textId) {
        List<TextSpan> list = readByTextId(textId);
        deleteAll(list);
    }

    public List<TextSpan> removeSpan(TextSpan item) {
        super.delete(item);
        return readByTextId(item.getText_id());
    }

    /**
     * Stamps the current time before saving, so each edit updates the span's date.
     */
    public List<TextSpan> saveNoteSpan(TextSpan item) {
        item.setDate(System.currentTimeMillis());
        super.save(item);
        return readByTextId(item.getText_id());
    }

    public Observable<Integer> getChapterTextSpanCountObservable(long chapterId) {
        return Observable.defer(() -> Observable.just(getChapterTextSpanCount(chapterId)));
    }

    /**
     * Counts spans across the whole chapter id regardless of chapter_num; errors give 0.
     */
    private int getChapterTextSpanCount(long chapterId) {
        try {
            return (int) getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId)).count();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<TextSpan> getFolderModels(long folderId) {
        List<TextSpan> items;
        try {
            items = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Folder_id.eq(folderId))
                    .list();
        } catch (Exception e) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Returns every span, with no filtering by type.
     */
    public List<TextSpan> loadAllFavorites() {
        return readAllList();
    }

    public List<TextSpan> getBookModels(long chapterId) {
        List<TextSpan> items = new ArrayList<>();
        try {
            items = getDaoObject(getSession()).queryBuilder()
                    .where(TextSpanDao.Properties.Chapter_id.eq(chapterId))
                    .list();
        } catch (Exception e) {
        }
        return items;
    }


    public Observable<Map<Long, TextSpan>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    public List<TextSpan> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by server id; spans that share one keep only the last one read.
     */
    private Map<Long, TextSpan> readAllMap() {
        List<TextSpan> models = readAllList();
        Map<Long, TextSpan> map = new HashMap<>();
        for (TextSpan model : models) {
            map.put(model.getServer_id(), model);
        }
        return map;
    }

    /**
     * Delete and save share one transaction, so a failure leaves the old rows in place. The
     * exception is dropped and the caller gets no sign of it.
     */
    public void rewrite(List<TextSpan> list) {
        try {
            getSession().runInTx(() -> {
                super.deleteAll();
                super.saveAll(list);
            });
        } catch (Exception ignore) {
        }
    }
}
