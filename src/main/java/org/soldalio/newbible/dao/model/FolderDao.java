/*
 * Maps Folder entities to rows of the "folders" table. createTable and dropTable manage the table,
 * bindValues writes the five fields into an insert or update statement, and readKey and readEntity
 * turn a cursor row back into a key or a Folder. The property ordinals tie these together: ordinal
 * n is bound at index n + 1 and read from column offset + n. A null id on insert lets SQLite
 * choose the row id, which updateKeyAfterInsert then stores in the entity.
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
 * DAO for table "folders".
*/
public class FolderDao extends AbstractDao<Folder, Long> {

    /**
     * The SQL strings below write "folders" literally, so a rename has to change them as well.
     */
    public static final String TABLENAME = "folders";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must follow the column order of createTable, and "_id" is the key
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date_create = new Property(1, Long.class, "date_create", false, "DATE_CREATE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0, or as NULL when unset.
         */
        public final static Property Fix = new Property(3, Boolean.class, "fix", false, "FIX");
        public final static Property Server_id = new Property(4, Long.class, "server_id", false, "SERVER_ID");
    }

    /**
     * Builds the DAO without a session, unlike the two-argument constructor that DaoSession uses.
     */
    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, CREATE TABLE IF NOT EXISTS leaves an existing "folders" table
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so an insert with no id bound gets a new
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"folders\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_CREATE\" INTEGER," + // 1: date_create
                "\"TITLE\" TEXT," + // 2: title
                "\"FIX\" INTEGER," + // 3: fix
                "\"SERVER_ID\" INTEGER);"); // 4: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"folders\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Clears the values bound for an earlier entity, so that a null field here is stored as
        // NULL rather than keeping the previous value.
        stmt.clearBindings();
 
        // The bind index is ordinal + 1: id 1, date_create 2, title 3, fix 4, server_id 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long date_create = entity.getDate_create();
        if (date_create != null) {
            stmt.bindLong(2, date_create);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Boolean fix = entity.getFix();
        if (fix != null) {
            // true becomes 1 and false 0, while null is left unbound and stored as NULL.
            stmt.bindLong(4, fix ? 1L: 0L);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(5, server_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Must stay in step with the DatabaseStatement overload above whenever a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long date_create = entity.getDate_create();
        if (date_create != null) {
            stmt.bindLong(2, date_create);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Boolean fix = entity.getFix();
        if (fix != null) {
            stmt.bindLong(4, fix ? 1L: 0L);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(5, server_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the entity's slice of the row is the key, and NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, date_create is read from column 3 and fix from column 5. fix
        // is restored with getShort != 0, so any non-zero value is true, and each isNull check
        // keeps a NULL column as null.
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // date_create
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // fix
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // server_id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Refills an existing Folder in place, using the same column layout as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate_create(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFix(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setServer_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // Stores the row id assigned by SQLite in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Folder entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Reads the id without a null check, so the entity must not be null; a null id means the
        // entity has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that Folder objects are mutable, which matches the setters used by readEntity
        // and updateKeyAfterInsert.
        return true;
    }
    
}
