/*
 * Reads the chapter tree, where each row points to its parent by parent id and top-level rows have
 * parent 0. Root lookup climbs from a chapter to its top ancestor while building a toolbar title
 * from each level, and BookSpanDBService uses it for span titles. Child lists are cached per
 * parent for the life of the service, and a raw query gives an id-to-title map of one parent's
 * children.
 */
package org.soldalio.newbible.service.db.book;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.CchapterDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.service.db.BaseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;

public class CchapterDBService extends BaseDBService<Cchapter> {
    public static final String CHAPTER_TEXT = "Chapter";
    private static final String INTRODUCTION_TEXT = "Introduction";
    private static final String INTRO_TEXT = "Intro";
    /**
     * Cache keyed by parent id, kept for the life of this service, that is of one database
     * session. Once a parent is cached, later database changes to its children are not seen.
     */
    private Map<Long, List<Cchapter>> chapterDevotionalsShortNameMap = new HashMap<>();

    protected CchapterDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Cchapter, Long> getDaoObject(DaoSession session) {
        return session.getCchapterDao();
    }

    /**
     * Finds the comment at the given offset through CommentsDBService and climbs from its chapter;
     * returns null when that comment has chapter id 0.
     */
    public Cchapter readRootParentByPosition(int chapterPosition) {
        CommentsDBService commentsDBService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        Comments comments = commentsDBService.readCommentByPosition(chapterPosition);
        if (comments == null || comments.getChapter_id() == 0) {
            return null;
        }
        return readRootParentByChapterId(comments.getChapter_id());
    }

    /**
     * Walks parent links until it reaches parent id 0, prepending each level's shortened title so
     * that the root's title comes first. For example, Chapter 3 under a root titled Book gives the
     * toolbar title Book 3, which is set on the root and returned with it. Returns null as soon as
     * an id in the chain has no row.
     */
    public Cchapter readRootParentByChapterId(long id) {
        boolean isRoot = false;
        String toolbarTitle = "";
        Cchapter result = null;
        while (!isRoot) {
            result = super.readById(id);
            if (result == null) {
                return null;
            }
            id = result.getParent_id();
            toolbarTitle = getToolbarTitle(result.getTitle()) + toolbarTitle;
            if (id == 0) {
                isRoot = true;
            }
        }
        result.setToolbarTitle(toolbarTitle);
        return result;
    }

    /**
     * Removes every occurrence of Chapter and turns Introduction into a space plus Intro. Chapter
     * 3 becomes a space and 3, so when the parent's title is prepended a separator remains.
     */
    public static String getToolbarTitle(String title) {
        return title.replace(CHAPTER_TEXT, "").replace(INTRODUCTION_TEXT, " " + INTRO_TEXT);
    }

    /**
     * Top-level chapters, those with parent 0, read at subscription.
     */
    public Observable<List<Cchapter>> getAllRootObservable() {
        return Observable.defer(() -> Observable.just(getCchapterListByRootId(0)));
    }

    /**
     * Queries the children once per parent id; a failed query caches an empty list that is not
     * retried. Callers receive the cached list itself, so changing it changes later results.
     */
    public List<Cchapter> getCchapterListByRootId(long rootId) {
        if (!chapterDevotionalsShortNameMap.containsKey(rootId)) {
            List<Cchapter> cchapters = new ArrayList<>();
            try {
                cchapters = getDaoObject(getSession()).queryBuilder()
                        .where(CchapterDao.Properties.Parent_id.eq(rootId))
                        .list();
            } catch (Exception ignored) {
            }
            chapterDevotionalsShortNameMap.put(rootId, cchapters);
        }
        List<Cchapter> cchapters = chapterDevotionalsShortNameMap.get(rootId);
        return cchapters == null ? new ArrayList<>() : cchapters;
    }

    public Observable<List<Cchapter>> getCchapterListByRootIdObservable(long rootId) {
        return Observable.defer(() -> Observable.just(getCchapterListByRootId(rootId)));
    }

    /**
     * Maps child id to title for one parent, passing the id as a bound query argument. A null
     * cursor or no rows gives an empty map, and the cursor is closed after reading. Ids are read
     * as int.
     */
    public Map<Integer, String> getChapterNameMap(long rootId) {
        String table = "cchapters";
        String selection = CchapterDao.Properties.Parent_id.name + "=?";
        String[] selectionArgs = new String[]{Long.toString(rootId)};

        String sql = "SELECT * FROM " + table + " WHERE " + selection;
        Map<Integer, String> cchapters = new HashMap<>();
        Cursor cursor = rawQuery(sql, selectionArgs);
        if (cursor == null)
            return cchapters;
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(CchapterDao.Properties.Title.name));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(CchapterDao.Properties.Id.columnName));
                cchapters.put(id, title);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return cchapters;
    }

}
