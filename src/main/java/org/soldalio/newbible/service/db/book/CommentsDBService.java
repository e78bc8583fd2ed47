/*
 * Reads comment pages, each tied to a chapter id and a title that may name a verse range. Pages
 * are addressed by zero-based offset: readCommentByPosition loads one and fills its span map from
 * BookSpanDBService, while readCommentPosition turns an id back into a rank by counting smaller
 * ids. The count queries log any failure and return 0. A static link lookup finds a Bible book
 * chapter's comment pages through nested title queries and keeps those whose parsed verse range
 * covers a requested verse.
 */
package org.soldalio.newbible.service.db.book;

import android.database.Cursor;
import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.CchapterDao;
import org.soldalio.newbible.dao.model.ChapterDao;
import org.soldalio.newbible.dao.model.CommentsDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.ContentComment;
import org.soldalio.newbible.model.book.BibleBookUrl;
import org.soldalio.newbible.service.db.BaseDBService;
import org.soldalio.newbible.service.db.DaoHelper;
import org.soldalio.newbible.service.db.DaoServiceFactory;

public class CommentsDBService extends BaseDBService<Comments> {
    protected CommentsDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Comments, Long> getDaoObject(DaoSession session) {
        return session.getCommentsDao();
    }

    /**
     * Total number of comment rows, or 0 if the query fails.
     */
    public int getPagesCount() {
        int count = 0;
        try {
            String sql = "SELECT COUNT (*) as count FROM comments";
            Cursor cursor = rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("count"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return count;
    }

    /**
     * Loads the comment at this zero-based offset and groups every one of its spans under the
     * span's commentPosition; spans at positions 0, 2 and 2 give lists of one and two. The map is
     * cleared first, so spans from an earlier fill are not kept twice.
     */
    public Comments readCommentByPosition(int position) {
        Comments comment = getDaoObject(getSession()).queryBuilder()
                .limit(1)
                .offset(position)
                .unique();
        comment.getBookSpanPositionMap().clear();
        //---- Fill spans
        BookSpanDBService bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        List<BookSpan> bookSpanList = bookSpanDBService.getParagraphSpans(comment.getId());
        for (BookSpan bookSpan : bookSpanList) {
            if (comment.getBookSpanPositionMap().get(bookSpan.getCommentPosition()) == null) {
                comment.getBookSpanPositionMap().put(bookSpan.getCommentPosition(), new ArrayList<>());
            }
            comment.getBookSpanPositionMap().get(bookSpan.getCommentPosition()).add(bookSpan);
        }
        return comment;
    }

    /**
     * Loads the comments whose ids are in the set; ids with no row simply do not appear.
     */
    public List<Comments> getComments(Set<Long> idSet) {
        return getDaoObject(getSession()).queryBuilder()
                .where(CommentsDao.Properties.Id.in(idSet))
                .list();
    }

    /**
     * Counts comments with a smaller id, which gives the comment's rank by id: with ids 4, 7 and
     * 9, id 9 gives 2.
     */
    public int readCommentPosition(long id) {
        int result = 0;
        try {
            String sql = "SELECT COUNT (*) as position FROM comments WHERE " + CommentsDao.Properties.Id.columnName + " < " + id;
            Cursor cursor = rawQuery(sql, null);
            cursor.moveToFirst();
            result = cursor.getInt(cursor.getColumnIndex("position"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return result;
    }

    /**
     * Counts the chapter's comments. Only when there is exactly one does it also store that
     * comment's rank as the slider position; otherwise the constructor's values stay.
     */
    public ContentComment getChapterCommentCount(long chapterId) {
        int count = 0;
        try {
            String sql = "SELECT COUNT (*) as count FROM comments WHERE " + CommentsDao.Properties.Chapter_id.name + " = " + Long.toString(chapterId);
            Cursor cursor = rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("count"));
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        ContentComment contentComment = new ContentComment(0, 0);
        contentComment.setCount(count);
        if (count == 1) {
            contentComment.setSliderPosition(readCommentPosition(getFirstCommentId(chapterId)));
        }
        return contentComment;
    }

    /**
     * Id of the first comment the query returns for the chapter.
     */
    public long getFirstCommentId(long chapterId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(CommentsDao.Properties.Chapter_id.eq(chapterId))
                .limit(1)
                .unique()
                .getId();
    }

    public Observable<List<Comments>> getCommentListObservable(long chapterId) {
        return Observable.defer(() -> Observable.just(getCommentList(chapterId)));
    }

    public List<Comments> getCommentList(long chapterId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(CommentsDao.Properties.Chapter_id.eq(chapterId))
                .list();
    }

    /**
     * Selects id, chapter id and title for the given ids, with one bound argument per id. The
     * returned cursor is left open for the caller to close.
     */
    public Cursor getListItemSearch(List<Integer> commentId) {
        String[] selectionArgs = new String[commentId.size()];
        for (int i = 0; i < commentId.size(); i++) {
            selectionArgs[i] = "" + String.valueOf(commentId.get(i));
        }
        String sql = "SELECT " + CommentsDao.Properties.Id.columnName
                + ", " + CommentsDao.Properties.Chapter_id.name
                + ", " + CommentsDao.Properties.Title.name
                + " FROM comments WHERE "
                + CommentsDao.Properties.Id.columnName
                + " IN (" + makePlaceholders(selectionArgs.length) + ")";

        return rawQuery(sql, selectionArgs);
    }

    /**
     * True when getBibleBookLinks finds at least one matching comment.
     */
    public static boolean isBibleBookLinks(long bibleBookIndex, int chapterIndex, TreeSet<Integer> verseIndex) {
        List<BibleBookUrl> bibleBookUrlList = getBibleBookLinks(bibleBookIndex, chapterIndex, verseIndex);
        if (bibleBookUrlList == null) {
            return false;
        } else {
            return !bibleBookUrlList.isEmpty();
        }
    }

    /**
     * Returns the comments of the given book chapter whose verse range covers one of the given verses.
     */
    public static List<BibleBookUrl> getBibleBookLinks(long bibleBookIndex, int chapterIndex, TreeSet<Integer> verseIndex) {
        Cursor cursor = getBibleBookLinksCursor(bibleBookIndex, chapterIndex);
        if (cursor == null) {
            return new ArrayList<>();
        }
        cursor.moveToFirst();
        List<BibleBookUrl> bibleBookUrlList = new ArrayList<>();
        if (cursor != null) {
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    BibleBookUrl bibleBookUrl = new BibleBookUrl();
                    bibleBookUrl.setId(cursor.getInt(cursor.getColumnIndex(CommentsDao.Properties.Id.columnName)));
                    bibleBookUrl.setTitle(cursor.getString(cursor.getColumnIndex(CommentsDao.Properties.Title.name)));
                    bibleBookUrlList.add(bibleBookUrl);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        List<org.soldalio.newbible.model.book.BibleBookUrl> newBibleBookUrlList = new ArrayList<>();
        for (org.soldalio.newbible.model.book.BibleBookUrl bibleBookUrl : bibleBookUrlList) {
            String title = bibleBookUrl.getTitle();
            // Introduction pages have no verse range and are skipped.
            if (title.equals("Introduction")) {
                continue;
            }
            int[] verseRange = getMinMax(title);
            int verseMin = verseRange[0];
            int verseMax = verseRange[1];
            // Titles that failed to parse still hold -1 and are dropped here, as are ranges that
            // end before they start.
            if (verseMin < 0 || verseMax < 1 || verseMax < verseMin) {
                continue;
            }
            for (int verseI : verseIndex) {
                if (verseI >= verseMin && verseI <= verseMax) {
                    // A comment is added only once, even when several requested verses fall in its
                    // range.
                    if (!newBibleBookUrlList.contains(bibleBookUrl)) {
                        newBibleBookUrlList.add(bibleBookUrl);
                    }
                }
            }
        }
        return newBibleBookUrlList;
    }

    /**
     * Parses a verse range from a title by removing Verse, every lowercase s and every space, then
     * splitting on hyphens. Verses 3-5 becomes 3-5 and gives {3, 5}; Verse 7 gives {7, 7}; 3-5-8
     * keeps the first and last parts, {3, 8}. Any parse failure leaves {-1, -1}.
     */
    private static int[] getMinMax(String title) {
        int[] minMax = new int[]{-1, -1};
        title = title.replace("Verse", "");
        title = title.replace("s", "");
        title = title.replace(" ", "");
        try {
            if (title.contains("-")) {
                String[] strings = title.split("-");
                minMax[0] = Integer.parseInt(strings[0]);
                minMax[1] = Integer.parseInt(strings[strings.length - 1]);
            } else {
                int verseInt = Integer.parseInt(title);
                minMax[0] = verseInt;
                minMax[1] = verseInt;
            }
        } catch (Exception ignored) {
        }
        return minMax;
    }

    /**
     * Nested lookups: the book title is read from chapters by id, then the cchapters row whose
     * title matches it, then that row's child titled chapter N, whose comments are returned.
     * SQLite's LIKE ignores ASCII case, so the uppercased titles still match the lowercase
     * pattern.
     */
    private static Cursor getBibleBookLinksCursor(long bibleBookIndex, int chapterIndex) {
        String sql = "SELECT * " +
                "FROM comments " +
                "WHERE " + CommentsDao.Properties.Chapter_id.name + " = (SELECT " + CchapterDao.Properties.Id.columnName + " " +
                "FROM cchapters " +
                "WHERE " + CchapterDao.Properties.Parent_id.name + " = (SELECT " + CchapterDao.Properties.Id.columnName + " " +
                "FROM cchapters " +
                "WHERE UPPER(" + CchapterDao.Properties.Title.name + ") LIKE " +
                "(SELECT " + ChapterDao.Properties.Title.name + " FROM chapters WHERE " + ChapterDao.Properties.Id.columnName + " = " + bibleBookIndex + ")) " +
                "AND (UPPER( " + ChapterDao.Properties.Title.name + ") LIKE \"chapter " + chapterIndex + "\"))";
        return DaoHelper.rawQuery(sql, null);
    }
}
