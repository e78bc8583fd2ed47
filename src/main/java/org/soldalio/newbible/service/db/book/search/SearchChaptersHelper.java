/*
 * Reads the top-level chapters (parent id 0) from the cchapters table with raw SQL, and for each
 * one the smallest and largest id among its direct children. The result is a CChapterFind list
 * whose minSub..maxSub ranges feed the per-id search units.
 */
package org.soldalio.newbible.service.db.book.search;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.CchapterDao;
import org.soldalio.newbible.dao.model.CommentsDao;
import org.soldalio.newbible.service.db.DaoHelper;

public class SearchChaptersHelper {
    private SearchChaptersHelper() {
    }

    public static List<CChapterFind> getCChapterFindList(int mode) {
        List<CChapterFind> listChapter = new ArrayList<>();
        // Modes 1 to 3 filter on the mode column, and a mode above 4 is taken as a chapter id.
        // Modes 0 and 4 and negative modes add no filter, so all top-level chapters are read.
        String modeTxt = "";
        if (mode > 0 && mode < 4) {
            modeTxt = " AND " + CchapterDao.Properties.Mode.name + " = " + mode;
        }
        if (mode > 4) {
            modeTxt = " AND " + CchapterDao.Properties.Id.columnName + " = " + mode;
        }
        String rawQuery = "SELECT " + CommentsDao.Properties.Id.columnName + "," + CchapterDao.Properties.Title.name + " FROM " + getCchaptersAppModeTable() + " WHERE " + CchapterDao.Properties.Parent_id.name + " = 0" + modeTxt;
        Cursor cursor = DaoHelper.rawQuery(rawQuery, null);
        int chapterId;
        String chapterTitle;
        if (cursor != null) {
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    CChapterFind topic = new CChapterFind();
                    // Ids are read as int and widened to long by setId.
                    chapterId = cursor.getInt(cursor.getColumnIndexOrThrow(CommentsDao.Properties.Id.columnName));
                    chapterTitle = cursor.getString(cursor.getColumnIndexOrThrow(CchapterDao.Properties.Title.name));
                    topic.setId(chapterId);
                    topic.setTitle(chapterTitle);
                    listChapter.add(topic);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        int minCharId;
        int maxCharId;
        for (int i = 0; i < listChapter.size(); i++) {
            // One extra query runs per top-level chapter, and the chapter id is appended as a
            // number to finish the WHERE clause.
            String rawQueryCount = "SELECT min(" + CommentsDao.Properties.Id.columnName + "),max(" + CommentsDao.Properties.Id.columnName + ") FROM " + getCchaptersAppModeTable() + " WHERE " + CchapterDao.Properties.Parent_id.name + " = ";
            cursor = DaoHelper.rawQuery(rawQueryCount + listChapter.get(i).getId(), null);
            if (cursor != null) {
                minCharId = 0;
                maxCharId = 0;
                if (!cursor.isClosed() && cursor.moveToFirst()) {
                    do {
                        // Columns are looked up by their expression text, min(...) and max(...),
                        // because the query gives them no alias; a single aggregate row is
                        // expected.
                        minCharId = cursor.getInt(cursor.getColumnIndexOrThrow("min(" + CommentsDao.Properties.Id.columnName + ")"));
                        maxCharId = cursor.getInt(cursor.getColumnIndexOrThrow("max(" + CommentsDao.Properties.Id.columnName + ")"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                // With no cursor, the range stays 0..0.
                minCharId = 0;
                maxCharId = 0;
            }
            listChapter.get(i).setMinSub(minCharId);
            listChapter.get(i).setMaxSub(maxCharId);
            listChapter.get(i).setCount(0);
        }
        return listChapter;
    }


    private static String getCchaptersAppModeTable() {
        return "cchapters";
    }
}
