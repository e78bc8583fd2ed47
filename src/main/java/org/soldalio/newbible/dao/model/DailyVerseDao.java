/*
 * Maps DailyVerse objects to rows of the "verses" SQLite table and back, through the greenDAO
 * AbstractDao base class. The Properties ordinals, the column order in createTable, the bind
 * indexes in bindValues (ordinal plus one) and the cursor positions in readEntity (offset plus
 * ordinal) all describe the same ten columns, so a change to one must be made to all of them. A
 * null field is left unbound and is stored as SQL NULL, and a NULL column is read back as a null
 * field. The id column is the row key: after an insert the base class calls updateKeyAfterInsert
 * to write the new row id into the entity.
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
 * DAO for table "verses".
*/
public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "verses";

    /**
     * Properties of entity DailyVerse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal. It equals the cursor position
         * relative to offset and the bind index minus one. Only Id is flagged as the primary key,
         * and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Chapter_ids = new Property(2, String.class, "chapter_ids", false, "CHAPTER_IDS");
        public final static Property Verse_id = new Property(3, Long.class, "verse_id", false, "VERSE_ID");
        public final static Property Date_of_update = new Property(4, Long.class, "date_of_update", false, "DATE_OF_UPDATE");
        public final static Property Order_val = new Property(5, Integer.class, "order_val", false, "ORDER_VAL");
        public final static Property User_create = new Property(6, Integer.class, "user_create", false, "USER_CREATE");
        /**
         * Stored as an INTEGER 1 or 0, because SQLite has no boolean column type; see bindValues
         * and readEntity.
         */
        public final static Property Notify = new Property(7, Boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(8, Long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property Server_id = new Property(9, Long.class, "server_id", false, "SERVER_ID");
    }


    /**
     * Builds a DAO with no session, so only this table's own operations are available.
     */
    public DailyVerseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this with its own cloned config and itself.
     */
    public DailyVerseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid. An insert
        // that leaves id NULL therefore gets a fresh row id assigned.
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
        // With ifExists a missing table is skipped instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"verses\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // The statement is reused across entities and null fields are skipped rather than bound.
        // Without clearing, a slot would keep the previous entity's value; for example, a null
        // title would save the last title that was bound.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite assigns the row id and updateKeyAfterInsert copies it
        // back.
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
            // The Integer is widened to long, because SQLite integer binding only takes long
            // values.
            stmt.bindLong(6, order_val);
        }
 
        Integer user_create = entity.getUser_create();
        if (user_create != null) {
            stmt.bindLong(7, user_create);
        }
 
        Boolean notify = entity.getNotify();
        if (notify != null) {
            // true is stored as 1L and false as 0L. A null Boolean stays NULL, so NOTIFY has three
            // possible states.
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

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * overloads must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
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
        // The key is the first of this entity's columns. The offset lets those columns start
        // anywhere in a wider cursor: with offset 3, id is read from column 3 and server_id from
        // column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getString would turn NULL
        // into 0 or a null-like default and lose the difference between unset and zero. For
        // notify, any non-zero stored value reads as true.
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
        // Refills an existing object in place, reading the same positions as the constructor form.
        // Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVerse_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDate_of_update(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOrder_val(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUser_create(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setNotify(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setNotify_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setServer_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // For example, an entity inserted with a null id that SQLite gives row id 7 ends up with
        // id 7. This lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DailyVerse entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        // Unlike getKey, this method requires a non-null entity. An entity with a null id is
        // treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update methods write changes back to existing rows.
        return true;
    }
    
}
