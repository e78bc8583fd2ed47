/*
 * Maps Chapter to the "chapters" table through greenDAO's AbstractDao, keyed by the Long id. The
 * five columns id, title, ntitle, num, mode appear in one order everywhere: Property ordinals 0 to
 * 4, statement indexes 1 to 5 in both bindValues overloads, and cursor offsets 0 to 4 in
 * readEntity. Inserts go through bindValues, then updateKeyAfterInsert copies the new row id onto
 * the entity.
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
 * DAO for table "chapters".
*/
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "chapters";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, marked as primary key and stored in "_id"; query conditions on Id refer to
         * that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Ntitle = new Property(2, String.class, "ntitle", false, "ntitle");
        public final static Property Num = new Property(3, Integer.class, "num", false, "num");
        public final static Property Mode = new Property(4, Integer.class, "mode", false, "mode");
    }

    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the rowid alias, so inserting a Chapter with a null id lets
        // SQLite pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"chapters\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"ntitle\" TEXT," + // 2: ntitle
                "\"num\" INTEGER," + // 3: num
                "\"mode\" INTEGER);"); // 4: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chapters\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Cleared first because the statement is reused: a null field is simply not bound, and
        // must read as NULL rather than a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String ntitle = entity.getNtitle();
        if (ntitle != null) {
            stmt.bindString(3, ntitle);
        }

        Integer num = entity.getNum();
        if (num != null) {
            // num and mode are Integer but bound as long; SQLite integers are 64-bit, so no value
            // is lost.
            stmt.bindLong(4, num);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(5, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Mirrors the DatabaseStatement overload for a platform SQLiteStatement; a column change
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String ntitle = entity.getNtitle();
        if (ntitle != null) {
            stmt.bindString(3, ntitle);
        }

        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(4, num);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(5, mode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id; returns null for a NULL column, where getLong alone would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 4 in table order, each NULL becoming null.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ntitle
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // num
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // mode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Writes the SQLite row id back after an insert, so a Chapter inserted with id null leaves
        // with its new row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
