/*
 * Maps Plan objects to the plans table on top of greenDAO's AbstractDao. bindValues writes eight
 * fields to slots 1 to 8, storing started and notify as 1 or 0. readEntity reads the same eight
 * columns from offset+0 to offset+7 and turns any non-zero flag back into true. planDays is not a
 * column, so this class neither writes nor reads it. Properties ordinals, the CREATE TABLE list,
 * bind slots and cursor offsets share one order that every change must keep.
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
 * DAO for table "plans".
*/
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "plans";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Plan.getPlanMode turns this value into a PlanMode through PlanModeUtil; a null mode_id
         * gives a null mode.
         */
        public final static Property Mode_id = new Property(3, Integer.class, "mode_id", false, "MODE_ID");
        public final static Property Start_date = new Property(4, Long.class, "start_date", false, "START_DATE");
        /**
         * Started and Notify are Boolean but stored in INTEGER columns as 1 or 0.
         */
        public final static Property Started = new Property(5, Boolean.class, "started", false, "STARTED");
        public final static Property Notify = new Property(6, Boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(7, Long.class, "notify_time", false, "NOTIFY_TIME");
    }

    public PlanDao(DaoConfig config) {
        super(config);
    }

    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order here is the order of ordinals and offsets: STARTED is the sixth column,
        // ordinal 5, bind slot 6, cursor column offset+5.
        db.execSQL("CREATE TABLE " + constraint + "\"plans\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"MODE_ID\" INTEGER," + // 3: mode_id
                "\"START_DATE\" INTEGER," + // 4: start_date
                "\"STARTED\" INTEGER," + // 5: started
                "\"NOTIFY\" INTEGER," + // 6: notify
                "\"NOTIFY_TIME\" INTEGER);"); // 7: notify_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plans\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // A Plan that was never started may have mode_id, start_date and notify_time null.
        // Clearing ensures those slots read NULL rather than a previous plan's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer mode_id = entity.getMode_id();
        if (mode_id != null) {
            stmt.bindLong(4, mode_id);
        }

        Long start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(5, start_date);
        }

        Boolean started = entity.getStarted();
        if (started != null) {
            // A null started is stored as NULL, and Plan.isStarted reads it back as false, the
            // same as a stored 0.
            stmt.bindLong(6, started ? 1L: 0L);
        }

        Boolean notify = entity.getNotify();
        if (notify != null) {
            stmt.bindLong(7, notify ? 1L: 0L);
        }

        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            stmt.bindLong(8, notify_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Mirror of the overload above for a raw SQLiteStatement; edit both together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer mode_id = entity.getMode_id();
        if (mode_id != null) {
            stmt.bindLong(4, mode_id);
        }

        Long start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(5, start_date);
        }

        Boolean started = entity.getStarted();
        if (started != null) {
            stmt.bindLong(6, started ? 1L: 0L);
        }

        Boolean notify = entity.getNotify();
        if (notify != null) {
            stmt.bindLong(7, notify ? 1L: 0L);
        }

        Long notify_time = entity.getNotify_time();
        if (notify_time != null) {
            stmt.bindLong(8, notify_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // Builds a Plan with its eight-argument constructor in column order. planDays is not among
        // the columns, so it starts as the empty list from its field initializer until setPlanDays
        // is called.
        Plan entity = new Plan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // mode_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start_date
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // started
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // notify
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // notify_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStart_date(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Any non-zero short gives true: 1 becomes true, 0 becomes false, and NULL stays null.
        entity.setStarted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setNotify(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        // This refill touches only the eight columns, so a planDays list already set on the entity
        // is kept.
        entity.setNotify_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // rowId is the value SQLite gave the INTEGER PRIMARY KEY column; the Plan then carries its
        // new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Plan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        // Expects a non-null entity, unlike getKey; returns false while id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
