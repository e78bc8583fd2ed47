/*
 * Maps Cchapter to the "cchapters" table through greenDAO's AbstractDao with a Long key. The
 * column order id, parent_id, title, mode fixes the Property ordinals, the 1-based statement
 * indexes in bindValues and the 0-based cursor offsets in readEntity, so all three must change
 * together. Inserts bind through bindValues, and updateKeyAfterInsert writes the new row id back
 * onto the entity.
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
 * DAO for table "cchapters".
*/
public class CchapterDao extends AbstractDao<Cchapter, Long> {

    public static final String TABLENAME = "cchapters";

    /**
     * Properties of entity Cchapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parent_id = new Property(1, Long.class, "parent_id", false, "parent_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Mode = new Property(3, Integer.class, "mode", false, "mode");
    }

    public CchapterDao(DaoConfig config) {
        super(config);
    }

    public CchapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted with a null id
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"cchapters\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"parent_id\" INTEGER," + // 1: parent_id
                "\"title\" TEXT," + // 2: title
                "\"mode\" INTEGER);"); // 3: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cchapters\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cchapter entity) {
        // A statement is reused between entities, so bindings are cleared first; a field skipped
        // because it is null then stays NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are the ordinal plus 1: title, ordinal 2, binds at 3.
            stmt.bindLong(1, id);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(2, parent_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(4, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cchapter entity) {
        // Same binding as the DatabaseStatement overload, for a platform SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(2, parent_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(4, mode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the isNull check keeps
        // NULL apart from the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cchapter readEntity(Cursor cursor, int offset) {
        Cchapter entity = new Cchapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parent_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // mode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cchapter entity, int offset) {
        // Refreshes an existing instance in place; toolbarTitle and selected are left as they
        // were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Cchapter entity, long rowId) {
        // Stores the SQLite row id on the entity after an insert, so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cchapter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cchapter entity) {
        // A null id means the entity has no row yet; unlike getKey, the entity itself must not be
        // null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on entities of this type.
        return true;
    }

}
