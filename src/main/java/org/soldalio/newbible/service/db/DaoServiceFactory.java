package org.soldalio.newbible.service.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DaoMaster;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.service.backup.BackupService;

/**
 * Opens the app's one database and hands out its services. On the first start, and whenever the
 * bundled content changes (ASSET_DB_VERSION), the database is copied from assets; the user's own
 * data is carried over by BackupService. A failed copy sets MainActivity.copyDbError.
 */
public class DaoServiceFactory {

    static final String DB_NAME = "bible.db";
    /** Raise when assets/bible.db changes, so installed apps copy the new content. */
    private static final int ASSET_DB_VERSION = 1;
    private static final String PREFS_KEY = DaoServiceFactory.class.getName() + "_preference";
    private static final String ASSET_DB_VERSION_KEY = "assetDbVersion";

    private DaoSession daoSession;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public synchronized void init(Context context) {
        services.clear();
        File dbFile = context.getDatabasePath(DB_NAME);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        if (dbFile.exists() && prefs.getInt(ASSET_DB_VERSION_KEY, 0) == ASSET_DB_VERSION) {
            open(context, DB_NAME);
            return;
        }
        BackupService backupService = null;
        if (dbFile.exists()) {
            open(context, DB_NAME);
            backupService = new BackupService();
            backupService.getBackup();
            daoSession.getDatabase().close();
            services.clear();
        }
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        if (!copyAssetDb(context, tmpFile) || !tmpFile.renameTo(dbFile)) {
            // The splash shows the not-enough-space message; an empty in-memory database keeps
            // the caches that start next working. The copy is tried again on the next start.
            MainActivity.copyDbError = true;
            open(context, null);
            return;
        }
        prefs.edit().putInt(ASSET_DB_VERSION_KEY, ASSET_DB_VERSION).commit();
        open(context, DB_NAME);
        if (backupService != null) {
            backupService.setBackup();
        }
    }

    private void open(Context context, String name) {
        daoSession = DaoMaster.newDevSession(context, name);
        // Creates the user tables that the bundled file may not hold.
        DaoMaster.createAllTables(daoSession.getDatabase(), true);
    }

    private boolean copyAssetDb(Context context, File dbFile) {
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("DaoServiceFactory", "copy of the bundled database failed", e);
            dbFile.delete();
            return false;
        }
    }

    /**
     * Returns the one instance of a service, built on first use through its (DaoSession)
     * constructor.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                Constructor<T> constructor = serviceClass.getDeclaredConstructor(DaoSession.class);
                constructor.setAccessible(true);
                service = constructor.newInstance(daoSession);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return (T) service;
    }

    private static class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }
}
