/*
 * Maps PlanDay objects to rows of the plan_days table through greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads or refreshes rows. Every hook uses one fixed column
 * order: id, plan_id, day, readed. The Properties ordinals, the CREATE TABLE list, the 1-based
 * bind indexes and the 0-based cursor offsets all follow that order. Null fields become SQL NULL
 * and read back as null, and the readed flag is stored as the integer 1 or 0. Only these four
 * columns are stored, so a PlanDay's chapter list is never written or read here.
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
 * DAO for table "plan_days".
*/
public class PlanDayDao extends AbstractDao<PlanDay, Long> {

    public static final String TABLENAME = "plan_days";

    /**
     * Properties of entity PlanDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's place in the row, so Readed at ordinal 3 is bound at index
         * 4 and read at cursor offset + 3. The last argument is the SQL column name that queries
         * use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, Long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, Integer.class, "day", false, "DAY");
        public final static Property Readed = new Property(3, Boolean.class, "readed", false, "READED");
    }

    public PlanDayDao(DaoConfig config) {
        super(config);
    }

    public PlanDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert without an
        // id gets a fresh key from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"plan_days\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: plan_id
                "\"DAY\" INTEGER," + // 2: day
                "\"READED\" INTEGER);"); // 3: readed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plan_days\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanDay entity) {
        // A prepared statement keeps its earlier bindings, so it is cleared first. Without this, a
        // null field would carry the value bound for the previous entity instead of staying NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long plan_id = entity.getPlan_id();
        if (plan_id != null) {
            stmt.bindLong(2, plan_id);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }

        Boolean readed = entity.getReaded();
        if (readed != null) {
            // True is stored as 1 and false as 0; a null readed leaves the column NULL.
            stmt.bindLong(4, readed ? 1L: 0L);
        }
    }

    /**
     * This overload does the same binding for a raw Android SQLiteStatement; the two overloads
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanDay entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long plan_id = entity.getPlan_id();
        if (plan_id != null) {
            stmt.bindLong(2, plan_id);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }

        Boolean readed = entity.getReaded();
        if (readed != null) {
            stmt.bindLong(4, readed ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read. The offset is where this entity's columns begin within
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanDay readEntity(Cursor cursor, int offset) {
        // readed becomes true for any nonzero stored value. A NULL column gives a null Boolean,
        // which PlanDay.isReaded treats as false.
        PlanDay entity = new PlanDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // plan_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // day
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // readed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanDay entity, int offset) {
        // Overwrites the column fields of an existing object in place; its chapter list is left as
        // it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReaded(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(PlanDay entity, long rowId) {
        // The SQLite rowid is the _id value, so the new row id is copied back into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanDay entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanDay entity) {
        // A null id marks an entity that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
