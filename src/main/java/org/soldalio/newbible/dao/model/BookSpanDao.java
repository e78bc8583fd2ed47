/*
 * Maps BookSpan objects to rows of the book_span SQLite table through greenDAO's AbstractDao,
 * which calls these hooks on inserts, updates, loads and key lookups. Each field keeps one fixed
 * position in all of these places: the Properties ordinals, the createTable column list, the bind
 * indexes (ordinal plus one) and the cursor offsets. Adding or reordering a column therefore means
 * changing all of them together, along with BookSpan's full constructor. Writes go from the entity
 * through bindValues to a statement. Reads go from a cursor through readEntity to a new or reused
 * BookSpan, and updateKeyAfterInsert copies the new row id back into the entity.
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
 * DAO for table "book_span".
*/
public class BookSpanDao extends AbstractDao<BookSpan, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "book_span";

    /**
     * Properties of entity BookSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column index in createTable and the cursor offset in
         * readEntity, and only Id is the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comment_id = new Property(1, Long.class, "comment_id", false, "COMMENT_ID");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property Date = new Property(3, Long.class, "date", false, "DATE");
        public final static Property Start_position = new Property(4, Integer.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(5, Integer.class, "end_position", false, "END_POSITION");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Type_str = new Property(7, String.class, "type_str", false, "TYPE_STR");
        public final static Property Chapter_id = new Property(8, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_root_id = new Property(9, Long.class, "chapter_root_id", false, "CHAPTER_ROOT_ID");
        public final static Property Comment_position = new Property(10, Integer.class, "comment_position", false, "COMMENT_POSITION");
        public final static Property Folder_id = new Property(11, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Server_id = new Property(12, Long.class, "server_id", false, "SERVER_ID");
    }


    public BookSpanDao(DaoConfig config) {
        super(config);
    }
    
    public BookSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "book_span"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY such as _id as an alias of the rowid, so a row
        // inserted with a NULL id gets one assigned. Every other column is nullable, which matches
        // the boxed fields of BookSpan.
        db.execSQL("CREATE TABLE " + constraint + "\"book_span\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMENT_ID\" INTEGER," + // 1: comment_id
                "\"POSITION\" INTEGER," + // 2: position
                "\"DATE\" INTEGER," + // 3: date
                "\"START_POSITION\" INTEGER," + // 4: start_position
                "\"END_POSITION\" INTEGER," + // 5: end_position
                "\"TEXT\" TEXT," + // 6: text
                "\"TYPE_STR\" TEXT," + // 7: type_str
                "\"CHAPTER_ID\" INTEGER," + // 8: chapter_id
                "\"CHAPTER_ROOT_ID\" INTEGER," + // 9: chapter_root_id
                "\"COMMENT_POSITION\" INTEGER," + // 10: comment_position
                "\"FOLDER_ID\" INTEGER," + // 11: folder_id
                "\"SERVER_ID\" INTEGER);"); // 12: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_span\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because a statement can be reused; without it, a null field would
     * keep the value bound for the previous entity instead of being written as NULL. Each non-null
     * field is bound at its ordinal plus one, so type_str (ordinal 7) goes to index 8, and Integer
     * values widen to long.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookSpan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindLong(2, comment_id);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(8, type_str);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(9, chapter_id);
        }
 
        Long chapter_root_id = entity.getChapter_root_id();
        if (chapter_root_id != null) {
            stmt.bindLong(10, chapter_root_id);
        }
 
        Integer comment_position = entity.getComment_position();
        if (comment_position != null) {
            stmt.bindLong(11, comment_position);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(12, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(13, server_id);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must stay identical, or writes made through the two paths would store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookSpan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long comment_id = entity.getComment_id();
        if (comment_id != null) {
            stmt.bindLong(2, comment_id);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(8, type_str);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(9, chapter_id);
        }
 
        Long chapter_root_id = entity.getChapter_root_id();
        if (chapter_root_id != null) {
            stmt.bindLong(10, chapter_root_id);
        }
 
        Integer comment_position = entity.getComment_position();
        if (comment_position != null) {
            stmt.bindLong(11, comment_position);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(12, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(13, server_id);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, so the key is the first of them.
     * isNull is checked first so that a NULL column becomes a Java null instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookSpan readEntity(Cursor cursor, int offset) {
        // Reads the thirteen columns in ordinal order into the full constructor, and each isNull
        // check keeps SQL NULL as a Java null. A non-zero offset lets the columns follow others in
        // a joined query; with offset 5, id comes from column 5 and server_id from column 17.
        BookSpan entity = new BookSpan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // comment_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // position
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // start_position
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // end_position
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type_str
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // chapter_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // chapter_root_id
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // comment_position
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // folder_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // server_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookSpan entity, int offset) {
        // Refreshes an existing instance in place, using the same column order. offsetPosition and
        // the sync fields are not touched, so they keep whatever values the object already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComment_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStart_position(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEnd_position(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType_str(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapter_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setChapter_root_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setComment_position(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFolder_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setServer_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookSpan entity, long rowId) {
        // Copies the rowid produced by the insert into the entity, which matches the row because
        // _id aliases the rowid; after this, hasKey returns true for the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookSpan entity) {
        // A null entity gives a null key here, whereas hasKey below dereferences its argument and
        // throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookSpan entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because BookSpan has setters for every column, so AbstractDao may write
        // cursor values into an already loaded instance through the three-argument readEntity.
        return true;
    }
    
}
