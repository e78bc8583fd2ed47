/*
 * Maps PlanChapterDay objects to the plan_chapter_days table on top of greenDAO's AbstractDao.
 * bindValues writes six fields to slots 1 to 6, turning the viewed Boolean into 1 or 0. readEntity
 * reads columns offset+0 to offset+5, turning any non-zero VIEWED value back into true.
 * updateKeyAfterInsert copies the new row id into the entity. Properties ordinals, the CREATE
 * TABLE column list, bind slots and cursor offsets follow one order, so a change to one must be
 * made in all.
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
 * DAO for table "plan_chapter_days".
*/
public class PlanChapterDayDao extends AbstractDao<PlanChapterDay, Long> {

    public static final String TABLENAME = "plan_chapter_days";

    /**
     * Properties of entity PlanChapterDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, Long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, Integer.class, "day", false, "DAY");
        public final static Property Chapter_order = new Property(3, Integer.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Chapter_num = new Property(4, Integer.class, "chapter_num", false, "CHAPTER_NUM");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Viewed = new Property(5, Boolean.class, "viewed", false, "VIEWED");
    }

    public PlanChapterDayDao(DaoConfig config) {
        super(config);
    }

    public PlanChapterDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"plan_chapter_days\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: plan_id
                "\"DAY\" INTEGER," + // 2: day
                "\"CHAPTER_ORDER\" INTEGER," + // 3: chapter_order
                "\"CHAPTER_NUM\" INTEGER," + // 4: chapter_num
                "\"VIEWED\" INTEGER);"); // 5: viewed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is missing; without it SQLite
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plan_chapter_days\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanChapterDay entity) {
        // Reset first: null fields skip their bind, and only a cleared slot is sure to read NULL
        // instead of a value from the previous row bound to this statement.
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
            // Integer fields are widened to long for binding; the columns are INTEGER either way.
            stmt.bindLong(3, day);
        }

        Integer chapter_order = entity.getChapter_order();
        if (chapter_order != null) {
            stmt.bindLong(4, chapter_order);
        }

        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(5, chapter_num);
        }

        Boolean viewed = entity.getViewed();
        if (viewed != null) {
            // true is stored as 1 and false as 0; a null leaves the slot NULL.
            stmt.bindLong(6, viewed ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanChapterDay entity) {
        // Mirror of the overload above for a raw SQLiteStatement; both must bind the same slots.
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

        Integer chapter_order = entity.getChapter_order();
        if (chapter_order != null) {
            stmt.bindLong(4, chapter_order);
        }

        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(5, chapter_num);
        }

        Boolean viewed = entity.getViewed();
        if (viewed != null) {
            stmt.bindLong(6, viewed ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanChapterDay readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. For viewed, any non-zero value reads as true, so a stored
        // 1 gives true and 0 gives false, while NULL stays null.
        PlanChapterDay entity = new PlanChapterDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // plan_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // day
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chapter_order
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chapter_num
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // viewed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanChapterDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChapter_order(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChapter_num(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Same conversion for the in-place refill. A NULL VIEWED sets viewed to null, which
        // PlanChapterDay.isViewed reports as false.
        entity.setViewed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(PlanChapterDay entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so rowId is the id SQLite gave the row; writing it back lets
        // later updates find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanChapterDay entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanChapterDay entity) {
        // Expects a non-null entity, unlike getKey; returns false while id is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
