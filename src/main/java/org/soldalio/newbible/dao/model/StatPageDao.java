/*
 * Maps StatPage objects to the stat_pages table through greenDAO's AbstractDao, whose insert,
 * update and load paths call these hooks. The order id, page, chapter_id, time is shared by the
 * Properties ordinals, the CREATE TABLE columns, the 1-based bind indexes and the 0-based cursor
 * offsets. A column added in one of these places must be added at the same position in all of
 * them. All four columns are integers; nulls are written as SQL NULL and read back as null. The
 * sync fields inherited from SyncEntity are neither bound nor read.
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
 * DAO for table "stat_pages".
*/
public class StatPageDao extends AbstractDao<StatPage, Long> {

    public static final String TABLENAME = "stat_pages";

    /**
     * Properties of entity StatPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true argument marks _id as the primary key, matching the Long key type of this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Page = new Property(1, Integer.class, "page", false, "PAGE");
        public final static Property Chapter_id = new Property(2, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }

    public StatPageDao(DaoConfig config) {
        super(config);
    }

    public StatPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does not fail
        // when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"stat_pages\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"PAGE\" INTEGER," + // 1: page
                "\"CHAPTER_ID\" INTEGER," + // 2: chapter_id
                "\"TIME\" INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "stat_pages"; with false, dropping a
        // missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stat_pages\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatPage entity) {
        // Bindings survive on a reused statement, so they are reset here. A StatPage with a null
        // time then stores NULL rather than the time of the page saved before it.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(2, page);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }

        Long time = entity.getTime();
        if (time != null) {
            // Time is bound as a long at index 4, the last column.
            stmt.bindLong(4, time);
        }
    }

    /**
     * Same column mapping as above, for a raw Android SQLiteStatement; both overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StatPage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(2, page);
        }

        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatPage readEntity(Cursor cursor, int offset) {
        // Arguments follow the four-argument constructor order, which equals the column order; a
        // NULL column yields null instead of the cursor's 0.
        StatPage entity = new StatPage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // page
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatPage entity, int offset) {
        // Fills an existing object in place, leaving its inherited sync flags untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(StatPage entity, long rowId) {
        // _id is the SQLite rowid, so the row id returned by the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatPage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatPage entity) {
        // A null id marks a page statistic that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for stored rows.
        return true;
    }

}
