/*
 * Maps TextSpan objects to rows of the SQLite table "text_span" for greenDAO's AbstractDao, which
 * calls bindValues to fill insert and update statements, readKey and readEntity to turn cursor
 * rows back into objects, and updateKeyAfterInsert once SQLite assigns a row id. Every column has
 * one fixed position, used in four places: the Property ordinals, the CREATE TABLE column order,
 * the cursor offsets (offset + ordinal) and the statement bind indexes (ordinal + 1). Adding or
 * reordering a column means changing all four together, and both bindValues overloads as well.
 * Every column is nullable, and null fields are stored and read back as SQL NULL.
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
 * DAO for table "text_span".
*/
public class TextSpanDao extends AbstractDao<TextSpan, Long> {

    /**
     * Table name shared by createTable, dropTable and greenDAO's generated SQL; it must match the
     * quoted name in those statements.
     */
    public static final String TABLENAME = "text_span";

    /**
     * Properties of entity TextSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to the "_id" column; the other ten
         * properties take ordinals 1 to 10 in table column order, which QueryBuilder relies on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text_id = new Property(1, Long.class, "text_id", false, "TEXT_ID");
        public final static Property Chapter_id = new Property(2, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(3, Integer.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Start_position = new Property(4, Integer.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(5, Integer.class, "end_position", false, "END_POSITION");
        public final static Property Type_str = new Property(6, String.class, "type_str", false, "TYPE_STR");
        public final static Property Text = new Property(7, String.class, "text", false, "TEXT");
        public final static Property Date = new Property(8, Long.class, "date", false, "DATE");
        public final static Property Folder_id = new Property(9, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Server_id = new Property(10, Long.class, "server_id", false, "SERVER_ID");
    }

    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public TextSpanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also ties the DAO to the DaoSession that created
     * it.
     */
    public TextSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds "IF NOT EXISTS", so calling it on a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"text_span\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT_ID\" INTEGER," + // 1: text_id
                "\"CHAPTER_ID\" INTEGER," + // 2: chapter_id
                "\"CHAPTER_NUM\" INTEGER," + // 3: chapter_num
                "\"START_POSITION\" INTEGER," + // 4: start_position
                "\"END_POSITION\" INTEGER," + // 5: end_position
                "\"TYPE_STR\" TEXT," + // 6: type_str
                "\"TEXT\" TEXT," + // 7: text
                "\"DATE\" INTEGER," + // 8: date
                "\"FOLDER_ID\" INTEGER," + // 9: folder_id
                "\"SERVER_ID\" INTEGER);"); // 10: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds "IF EXISTS", so dropping a table that is missing does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"text_span\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement whose placeholders follow the column order, through greenDAO's Database
     * wrapper; greenDAO calls it for both inserts and updates.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TextSpan entity) {
        // The statement may be reused across entities, so the old bindings are cleared first; a
        // null field then stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indexes start at 1, so the column with ordinal 0 binds at index 1,
            // ordinal 7 (text) at 8, and so on up to server_id at 11.
            stmt.bindLong(1, id);
        }
 
        Long text_id = entity.getText_id();
        if (text_id != null) {
            stmt.bindLong(2, text_id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            // Integer fields are widened to long for binding, because the statement only offers a
            // long binder; readEntity narrows them back with getInt.
            stmt.bindLong(4, chapter_num);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(7, type_str);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(10, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(11, server_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement; the
     * two must stay identical or inserts would differ by code path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextSpan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long text_id = entity.getText_id();
        if (text_id != null) {
            stmt.bindLong(2, text_id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(4, chapter_num);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(7, type_str);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(10, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(11, server_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor; a NULL id comes back as
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextSpan readEntity(Cursor cursor, int offset) {
        // Reads eleven consecutive columns starting at offset, so one cursor row can hold several
        // entities side by side; each NULL column becomes a null field instead of 0 or an empty
        // string.
        TextSpan entity = new TextSpan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // text_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chapter_num
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // start_position
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // end_position
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type_str
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // text
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // folder_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // server_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TextSpan entity, int offset) {
        // Refreshes an existing object in place, with the same column order and null handling as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setChapter_num(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStart_position(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEnd_position(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType_str(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFolder_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setServer_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TextSpan entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, so in SQLite it holds the row id; writing rowId
        // back gives the object the key that was just stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TextSpan entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(TextSpan entity) {
        // An entity without an id counts as not yet stored and has no key to update or delete by.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update rows from existing entities and refresh entities from cursors.
        return true;
    }

}
