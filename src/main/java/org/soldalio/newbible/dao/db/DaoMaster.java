/*
 * Ties together the table DAOs of this schema. Static helpers create or drop every table, and the
 * open helpers run them when Android creates or upgrades the database file. An instance registers
 * each DAO class and hands out DaoSession objects. SCHEMA_VERSION is the version given to the open
 * helper, so raising it is what makes an existing database go through onUpgrade.
 */
package org.soldalio.newbible.dao.db;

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
     * When this is higher than the version stored in an existing database file, the open helper
     * calls onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO's createTable runs in turn with the same flag; with false, a table that already
        // exists makes its CREATE statement fail.
        TextDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        DailyVerseDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanDayDao.createTable(db, ifNotExists);
        PlanChapterDayDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        StatPageDao.createTable(db, ifNotExists);
        TextSpanDao.createTable(db, ifNotExists);
        CommentsDao.createTable(db, ifNotExists);
        CchapterDao.createTable(db, ifNotExists);
        BookSpanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same thirteen tables; with ifExists true, a missing table is skipped instead
        // of raising an error.
        TextDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        FolderDao.dropTable(db, ifExists);
        DailyVerseDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PlanDayDao.dropTable(db, ifExists);
        PlanChapterDayDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        StatPageDao.dropTable(db, ifExists);
        TextSpanDao.dropTable(db, ifExists);
        CommentsDao.dropTable(db, ifExists);
        CchapterDao.dropTable(db, ifExists);
        BookSpanDao.dropTable(db, ifExists);
    }
    
    /**
     * Creates the schema on a new database and passes SCHEMA_VERSION to the superclass as the
     * expected version.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * On any version change every table is dropped and recreated empty, so all stored rows are
         * lost. The drop uses IF EXISTS so that a table absent from the old schema does not stop
         * it.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase and hands off to the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering each DAO class puts its DaoConfig into daoConfigMap. DaoSession reads one
        // config per DAO from that map, so a DAO left out here would fail when a session is built.
        registerDaoClass(TextDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(StatPageDao.class);
        registerDaoClass(TextSpanDao.class);
        registerDaoClass(CommentsDao.class);
        registerDaoClass(CchapterDao.class);
        registerDaoClass(BookSpanDao.class);
    }
    
    public DaoSession newSession() {
        // Each call builds a new session with its own Session-type identity scope, sharing this
        // master's database and config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
}
