/*
 * Maps Comments objects to rows of the comments table and back, on top of greenDAO's AbstractDao.
 * Writes go through bindValues, which copies the four fields into statement slots 1 to 4. Reads go
 * through readKey and the two readEntity methods, which take the same fields from cursor columns
 * offset+0 to offset+3. After an insert, updateKeyAfterInsert stores the new row id back into the
 * entity. The column order in createTable, Properties, the bind slots and the cursor offsets must
 * all agree, so a column change touches each of them.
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
 * DAO for table "comments".
*/
public class CommentsDao extends AbstractDao<Comments, Long> {

    public static final String TABLENAME = "comments";

    /**
     * Properties of entity Comments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset of the column and one less than its bind slot: Text is
         * ordinal 3, bind slot 4, cursor column offset+3. The last argument is the column name
         * used in queries and must match createTable. Here it is lowercase, and SQLite compares
         * column names without regard to case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, Long.class, "chapter_id", false, "chapter_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Text = new Property(3, String.class, "text", false, "text");
    }

    public CommentsDao(DaoConfig config) {
        super(config);
    }

    public CommentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"comments\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"chapter_id\" INTEGER," + // 1: chapter_id
                "\"title\" TEXT," + // 2: title
                "\"text\" TEXT);"); // 3: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"comments\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Comments entity) {
        // Clearing first matters because a null field binds nothing. Without it, a slot would keep
        // the previous entity's value; after clearing, an unbound slot reads as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so on insert SQLite picks the next row id for the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Comments entity) {
        // Same mapping for the raw Android statement; both overloads must bind the same slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Comments readEntity(Cursor cursor, int offset) {
        Comments entity = new Comments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Comments entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Comments entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's row id, and rowId is the value
        // the new row received.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Comments entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Comments entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
