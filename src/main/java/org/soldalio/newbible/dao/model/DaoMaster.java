/*
 * Ties the thirteen table DAOs to one database. The static createAllTables and dropAllTables run
 * each DAO's create or drop statement in a fixed order. The constructor registers each DAO class
 * with the base class, which builds the config map that newSession passes to every DaoSession.
 * OpenHelper creates all tables when the database is first created. DevOpenHelper, on any version
 * upgrade, drops every table and recreates it, so all stored rows are lost.
 */
package org.soldalio.newbible.dao.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helpers. Raising it makes Android's open
     * helper call onUpgrade on databases created with a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity type needs a line here, in dropAllTables and in the constructor, or its
        // table or config will be missing.
        BookSpanDao.createTable(db, ifNotExists);
        CchapterDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        CommentsDao.createTable(db, ifNotExists);
        DailyVerseDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanChapterDayDao.createTable(db, ifNotExists);
        PlanDayDao.createTable(db, ifNotExists);
        StatPageDao.createTable(db, ifNotExists);
        TextDao.createTable(db, ifNotExists);
        TextSpanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Pass true when some tables may not exist; otherwise the first missing table raises an
        // error and the remaining drops do not run.
        BookSpanDao.dropTable(db, ifExists);
        CchapterDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        CommentsDao.dropTable(db, ifExists);
        DailyVerseDao.dropTable(db, ifExists);
        FolderDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PlanChapterDayDao.dropTable(db, ifExists);
        PlanDayDao.dropTable(db, ifExists);
        StatPageDao.dropTable(db, ifExists);
        TextDao.dropTable(db, ifExists);
        TextSpanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed. It
        // must therefore complete before the DaoMaster is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // For each class, registerDaoClass builds a DaoConfig holding that DAO's table and
        // property metadata and stores it in daoConfigMap under the DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookSpanDao.class);
        registerDaoClass(CchapterDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(CommentsDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(StatPageDao.class);
        registerDaoClass(TextDao.class);
        registerDaoClass(TextSpanDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // caching off.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Binds the helper to SCHEMA_VERSION, which decides when onCreate or onUpgrade is
            // triggered.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so plain CREATE TABLE statements are used; a newly created database
            // has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that tables absent from the old schema do not stop the
            // upgrade. onCreate then rebuilds an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
