/*
 * Builds and runs a LIKE search over the comments table. getParameters turns the user's text into
 * SQL with $ChapterMinSub and $ChapterMaxSub placeholders, and find fills those placeholders from
 * a SearchModel's chapter range, runs the query and stores the matching row ids on its
 * CChapterFind.
 */
package org.soldalio.newbible.service.db.book.search;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.CommentsDao;
import org.soldalio.newbible.service.db.DaoHelper;

public class SearchItemHelper {

    /**
     * A model with min 10 and max 20 restricts the query to chapter ids 10 through 20. If the raw
     * query returns no cursor, the model is returned with its chapter list untouched. Otherwise
     * the list is replaced by the ids that were read, in cursor order.
     */
    public static CChapterFind find(SearchModel model, SearchParameterModel parameterModel) {
        CChapterFind findModel = model.getValueChapter();
        String query = parameterModel.getQuery();
        query = query.replace("$ChapterMinSub", findModel.getMinSub() + "").replace("$ChapterMaxSub", "" + findModel.getMaxSub());
        Cursor c = DaoHelper.rawQuery(query, null);
        if (c == null) {
            return findModel;
        }
        ArrayList<Integer> chapters = new ArrayList<>();
        // moveToFirst keeps an empty result from reading a row, and the cursor is closed either
        // way.
        if (!c.isClosed() && c.moveToFirst()) {
            do {
                chapters.add(c.getInt(c.getColumnIndexOrThrow(CommentsDao.Properties.Id.columnName)));
            } while (c.moveToNext());
        }
        c.close();
        findModel.setChapters(chapters);
        return findModel;
    }

    /**
     * Double quotes are doubled because each term goes inside a double-quoted SQL literal. A %
     * gets a backslash plus an escape clause, so it matches a literal percent. With isFullFind the
     * whole lowercased text is one term; otherwise it is split on single spaces, so "grace and
     * peace" gives three LIKE conditions joined by AND.
     */
    public static SearchParameterModel getParameters(String values, boolean isFullFind, boolean withTitle) {
        values = values.replace("\"", "\"\"");
        values = values.replace("%", "\\%");
        String[] str;
        if (isFullFind) {
            str = new String[1];
            str[0] = values.toLowerCase();
        } else {
            str = values.toLowerCase().split(" ");
        }
        String fieldName;
        if (withTitle) {
            fieldName = CommentsDao.Properties.Title.name;
        } else {
            fieldName = CommentsDao.Properties.Text.name;
        }

        String sql = "SELECT " + CommentsDao.Properties.Id.columnName + " FROM " + getCommentsAppModeTable() + " WHERE (";
        List<String> wordsList = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            // Terms of one character or less, including empty pieces from repeated spaces, are
            // left out of both the SQL and the returned words.
            if (str[i].length() <= 1 || str[i].equals("\\%")) {
                continue;
            }
            // join only between conditions that were actually added
            if (!wordsList.isEmpty()) {
                sql += " AND ";
            }
            String escape = "";
            if (str[i].contains("\\%")) {
                escape = " escape '\\'";
            }
            wordsList.add(str[i]);
            sql += " UPPER(" + fieldName + ") LIKE \"%" + str[i] + "%\"" + escape;
        }
        sql += " ) AND  ("
                + CommentsDao.Properties.Chapter_id.name
                + " >= $ChapterMinSub AND "
                + CommentsDao.Properties.Chapter_id.name
                + " <= $ChapterMaxSub)";
        String[] words = wordsList.toArray(new String[wordsList.size()]);
        return new SearchParameterModel(sql, words);
    }

    private static String getCommentsAppModeTable() {
        return "comments";
    }
}
