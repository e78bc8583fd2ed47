/*
 * Maps DailyVerse entities to rows of the "verses" SQLite table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's ten fields into a statement, and
 * readKey and readEntity rebuild keys and entities from a cursor row. All of these depend on one
 * column order, the ordinal in Properties: the statement index is ordinal + 1 and the cursor
 * column is offset + ordinal. The key is the nullable Long id. When it is null on insert, the
 * database assigns the row id and updateKeyAfterInsert writes it back into the entity.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.DailyVerse;

/** 
 * DAO for table "verses".
*/
public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    /**
     * The SQL strings below write "verses" literally rather than using this constant, so a rename
     * has to change both.
     */
    public static final String TABLENAME = "verses";

    /**
     * Properties of entity DailyVerse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column "_id"; the true flag marks it as the key.
         * The ordinals of all ten properties must match the column order in createTable, the bind
         * indexes and the cursor offsets below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Chapter_ids = new Property(2, String.class, "chapter_ids", false, "CHAPTER_IDS");
        public final static Property Verse_id = new Property(3, Long.class, "verse_id", false, "VERSE_ID");
        public final static Property Date_of_update = new Property(4, Long.class, "date_of_update", false, "DATE_OF_UPDATE");
        public final static Property Order_val = new Property(5, Integer.class, "order_val", false, "ORDER_VAL");
        public final static Property User_create = new Property(6, Integer.class, "user_create", false, "USER_CREATE");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property Notify = new Property(7, Boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(8, Long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property Server_id = new Property(9, Long.class, "server_id", false, "SERVER_ID");
    }


    /**
     * Takes the table config and the owning session; DaoSession builds one of these per session.
     */
    public DailyVerseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert that leaves _id NULL
        // gets a fresh id. No column has a NOT NULL constraint, which matches the nullable wrapper
        // types of the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"verses\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CHAPTER_IDS\" TEXT," + // 2: chapter_ids
                "\"VERSE_ID\" INTEGER," + // 3: verse_id
                "\"DATE_OF_UPDATE\" INTEGER," + // 4: date_of_update
                "\"ORDER_VAL\" INTEGER," + // 5: order_val
                "\"USER_CREATE\" INTEGER," + // 6: user_create
                "\"NOTIFY\" INTEGER," + // 7: notify
                "\"NOTIFY_TIME\" INTEGER," + // 8: notify_time
                "\"SERVER_ID\" INTEGER);"); // 9: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error; with true it is
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"verses\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // A statement can be reused for several entities, so earlier bindings are cleared first.
        // Without this, a value bound for a previous entity would stay in any slot the current
        // entity leaves null.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so property ordinal n goes to index n + 1: id at 1, title at
        // 2, up to server_id at 10. A null field is simply not bound and is written as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String chapter_ids = entity.getChapter_ids();
        if (chapter_ids != null) {
            stmt.bindString(3, chapter_ids);
        }
 
        Long verse_id = entity.getVerse_id();
        if (verse_id != null) {
            stmt.bindLong(4, verse_id);
        }
 
        Long date_of_update = entity.getDate_of_update();
        if (date_of_update != null) {
            stmt.bindLong(5, date_of_update);
        }
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            // The Integer is widened to long for binding; SQLite stores both as INTEGER.
            stmt.bindLong(6, order_val);
        }
 
        Integer user_create = entity.getUser_create();
        if (user_create != null) {
            stmt.bindLong(7, user_create);
        }
 
        Boolean notify = entity.getNotify();
        if (notify != null) {
            // true is written as 1 and false as 0, while null stays unbound and becomes NULL, so
            // the column holds three states.
            stmt.bindLong(8, notify ? 1L: 0L);
        }
 
        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            stmt.bindLong(9, notify_time);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(10, server_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
        // Binds exactly as the DatabaseStatement overload above does, but for the raw Android
        // statement type; both overloads must be changed together when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String chapter_ids = entity.getChapter_ids();
        if (chapter_ids != null) {
            stmt.bindString(3, chapter_ids);
        }
 
        Long verse_id = entity.getVerse_id();
        if (verse_id != null) {
            stmt.bindLong(4, verse_id);
        }
 
        Long date_of_update = entity.getDate_of_update();
        if (date_of_update != null) {
            stmt.bindLong(5, date_of_update);
        }
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            stmt.bindLong(6, order_val);
        }
 
        Integer user_create = entity.getUser_create();
        if (user_create != null) {
            stmt.bindLong(7, user_create);
        }
 
        Boolean notify = entity.getNotify();
        if (notify != null) {
            stmt.bindLong(8, notify ? 1L: 0L);
        }
 
        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            stmt.bindLong(9, notify_time);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(10, server_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's slice of the row, and a NULL there gives a null key
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so with offset 3 the title comes from column 4
        // and server_id from column 12. Every column is checked with isNull first so that NULL
        // becomes null rather than a default number. notify is restored with getShort != 0, so any
        // non-zero value reads as true. The argument order must match the DailyVerse constructor.
        DailyVerse entity = new DailyVerse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_ids
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // verse_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // date_of_update
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order_val
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // user_create
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // notify
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // notify_time
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // server_id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyVerse entity, int offset) {
        // Fills an existing entity in place, using the same column layout as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVerse_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDate_of_update(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOrder_val(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUser_create(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Uses the same mapping: NULL leaves notify null and any non-zero value gives true.
        entity.setNotify(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setNotify_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setServer_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so an entity inserted with a null id
        // holds its new key afterwards. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DailyVerse entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that DailyVerse objects are mutable, which matches the setters used by
        // readEntity and updateKeyAfterInsert.
        return true;
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        // Unlike getKey, this dereferences the entity without a check, so the argument must not be
        // null; an entity whose id is null counts as having no key.
        return entity.getId() != null;
    }
    
}
