/*
 * Maps Text objects to the texts table through greenDAO's AbstractDao, whose insert, update, load
 * and refresh paths call these hooks. The nineteen columns keep one order everywhere: the
 * Properties ordinals, the CREATE TABLE list, the bind indexes (ordinal plus one), the cursor
 * offsets (offset plus ordinal) and the arguments of the Text constructor. Integer and Long fields
 * go through bindLong and the two strings through bindString. The bookmark and underline flags are
 * stored as 1 or 0. Null fields are left unbound and stay SQL NULL, and a NULL column reads back
 * as null. The span list on Text is not stored in this table.
 */
package org.soldalio.newbible.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "texts".
*/
public class TextDao extends AbstractDao<Text, Long> {

    public static final String TABLENAME = "texts";

    /**
     * Properties of entity Text.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true argument marks _id as the primary key. Every other column uses its lower-case
         * field name as its SQL name, so queries refer to chapter_id exactly as written.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, Long.class, "chapter_id", false, "chapter_id");
        public final static Property Chapter_num = new Property(2, Integer.class, "chapter_num", false, "chapter_num");
        public final static Property Position = new Property(3, Integer.class, "position", false, "position");
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "rank");
        public final static Property Head = new Property(5, Integer.class, "head", false, "head");
        public final static Property Text = new Property(6, String.class, "text", false, "text");
        public final static Property Bookmark = new Property(7, Boolean.class, "bookmark", false, "bookmark");
        public final static Property Bookmark_folder_id = new Property(8, Long.class, "bookmark_folder_id", false, "bookmark_folder_id");
        public final static Property Bookmark_date = new Property(9, Long.class, "bookmark_date", false, "bookmark_date");
        public final static Property Underline = new Property(10, Boolean.class, "underline", false, "underline");
        public final static Property Underline_folder_id = new Property(11, Long.class, "underline_folder_id", false, "underline_folder_id");
        public final static Property Underline_date = new Property(12, Long.class, "underline_date", false, "underline_date");
        /**
         * highlight is a plain Integer column, so a negative value meaning no highlight is stored
         * as it is.
         */
        public final static Property Highlight = new Property(13, Integer.class, "highlight", false, "highlight");
        public final static Property Highlight_folder_id = new Property(14, Long.class, "highlight_folder_id", false, "highlight_folder_id");
        public final static Property Highlight_date = new Property(15, Long.class, "highlight_date", false, "highlight_date");
        public final static Property Note = new Property(16, String.class, "note", false, "note");
        public final static Property Note_folder_id = new Property(17, Long.class, "note_folder_id", false, "note_folder_id");
        public final static Property Note_date = new Property(18, Long.class, "note_date", false, "note_date");
    }

    public TextDao(DaoConfig config) {
        super(config);
    }

    public TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again on an existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The list must keep this order, because bind index n and cursor offset n - 1 refer to the
        // same column. For example, note is the 17th column, bound at 17 and read at offset + 16.
        db.execSQL("CREATE TABLE " + constraint + "\"texts\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"chapter_id\" INTEGER," + // 1: chapter_id
                "\"chapter_num\" INTEGER," + // 2: chapter_num
                "\"position\" INTEGER," + // 3: position
                "\"rank\" INTEGER," + // 4: rank
                "\"head\" INTEGER," + // 5: head
                "\"text\" TEXT," + // 6: text
                "\"bookmark\" INTEGER," + // 7: bookmark
                "\"bookmark_folder_id\" INTEGER," + // 8: bookmark_folder_id
                "\"bookmark_date\" INTEGER," + // 9: bookmark_date
                "\"underline\" INTEGER," + // 10: underline
                "\"underline_folder_id\" INTEGER," + // 11: underline_folder_id
                "\"underline_date\" INTEGER," + // 12: underline_date
                "\"highlight\" INTEGER," + // 13: highlight
                "\"highlight_folder_id\" INTEGER," + // 14: highlight_folder_id
                "\"highlight_date\" INTEGER," + // 15: highlight_date
                "\"note\" TEXT," + // 16: note
                "\"note_folder_id\" INTEGER," + // 17: note_folder_id
                "\"note_date\" INTEGER);"); // 18: note_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored verse together with its marks; ifExists only avoids an
        // error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"texts\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // A reused statement keeps old values, so it is cleared first. Otherwise a Text without a
        // note would be saved with the previous row's note.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }

        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(3, chapter_num);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }

        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(6, head);
        }

        String text = entity.getText();
        if (text != null) {
            // A null text leaves the column NULL, not an empty string.
            stmt.bindString(7, text);
        }

        Boolean bookmark = entity.getBookmark();
        if (bookmark != null) {
            // Example: bookmark true binds 1, false binds 0, and null binds nothing.
            stmt.bindLong(8, bookmark ? 1L: 0L);
        }

        Long bookmark_folder_id = entity.getBookmark_folder_id();
        if (bookmark_folder_id != null) {
            stmt.bindLong(9, bookmark_folder_id);
        }

        Long bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindLong(10, bookmark_date);
        }

        Boolean underline = entity.getUnderline();
        if (underline != null) {
            // The underline flag follows the same 1 or 0 encoding at index 11.
            stmt.bindLong(11, underline ? 1L: 0L);
        }

        Long underline_folder_id = entity.getUnderline_folder_id();
        if (underline_folder_id != null) {
            stmt.bindLong(12, underline_folder_id);
        }

        Long underline_date = entity.getUnderline_date();
        if (underline_date != null) {
            stmt.bindLong(13, underline_date);
        }

        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            // The highlight ordinal is bound unchanged, including negative values.
            stmt.bindLong(14, highlight);
        }

        Long highlight_folder_id = entity.getHighlight_folder_id();
        if (highlight_folder_id != null) {
            stmt.bindLong(15, highlight_folder_id);
        }

        Long highlight_date = entity.getHighlight_date();
        if (highlight_date != null) {
            stmt.bindLong(16, highlight_date);
        }

        String note = entity.getNote();
        if (note != null) {
            // An empty note is stored as an empty string, not NULL; Text.isNote treats both the
            // same way.
            stmt.bindString(17, note);
        }

        Long note_folder_id = entity.getNote_folder_id();
        if (note_folder_id != null) {
            stmt.bindLong(18, note_folder_id);
        }

        Long note_date = entity.getNote_date();
        if (note_date != null) {
            // Index 19 is the last placeholder, matching note_date, the nineteenth column.
            stmt.bindLong(19, note_date);
        }
    }

    /**
     * Same column mapping for a raw Android SQLiteStatement; the two overloads have to stay
     * identical, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }

        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(3, chapter_num);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }

        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(6, head);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        Boolean bookmark = entity.getBookmark();
        if (bookmark != null) {
            stmt.bindLong(8, bookmark ? 1L: 0L);
        }

        Long bookmark_folder_id = entity.getBookmark_folder_id();
        if (bookmark_folder_id != null) {
            stmt.bindLong(9, bookmark_folder_id);
        }

        Long bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindLong(10, bookmark_date);
        }

        Boolean underline = entity.getUnderline();
        if (underline != null) {
            stmt.bindLong(11, underline ? 1L: 0L);
        }

        Long underline_folder_id = entity.getUnderline_folder_id();
        if (underline_folder_id != null) {
            stmt.bindLong(12, underline_folder_id);
        }

        Long underline_date = entity.getUnderline_date();
        if (underline_date != null) {
            stmt.bindLong(13, underline_date);
        }

        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindLong(14, highlight);
        }

        Long highlight_folder_id = entity.getHighlight_folder_id();
        if (highlight_folder_id != null) {
            stmt.bindLong(15, highlight_folder_id);
        }

        Long highlight_date = entity.getHighlight_date();
        if (highlight_date != null) {
            stmt.bindLong(16, highlight_date);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(17, note);
        }

        Long note_folder_id = entity.getNote_folder_id();
        if (note_folder_id != null) {
            stmt.bindLong(18, note_folder_id);
        }

        Long note_date = entity.getNote_date();
        if (note_date != null) {
            stmt.bindLong(19, note_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at offset + 0, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Text readEntity(Cursor cursor, int offset) {
        // Each NULL column gives null instead of the cursor's default 0. A missing highlight
        // therefore reads back as null, meaning none, rather than 0, which isHighlight would treat
        // as the first colour.
        Text entity = new Text( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chapter_num
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rank
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // head
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // bookmark
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // bookmark_folder_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // bookmark_date
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // underline
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // underline_folder_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // underline_date
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // highlight
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // highlight_folder_id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // highlight_date
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // note
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // note_folder_id
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // note_date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // Refresh path: the column fields of an existing object are overwritten in column order,
        // and its span list is left as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHead(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setBookmark(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setBookmark_folder_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setBookmark_date(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUnderline(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setUnderline_folder_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUnderline_date(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // highlight is read with getInt, so stored negative values come back unchanged.
        entity.setHighlight(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setHighlight_folder_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setHighlight_date(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setNote(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNote_folder_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setNote_date(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // _id is the SQLite rowid, so the new row id is written back into the entity and returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Text entity) {
        // A null entity gives a null key instead of a failure.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Text entity) {
        // A Text with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write marks set on loaded rows back with UPDATE
        // statements.
        return true;
    }

}
