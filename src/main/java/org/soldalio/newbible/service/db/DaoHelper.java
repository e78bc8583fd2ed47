/*
 * Static shortcut to the factory's CommentsDBService, so raw SQL runs on that service's database
 * and yields null on failure.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import org.soldalio.newbible.service.db.book.CommentsDBService;

public class DaoHelper {

    private DaoHelper() {
    }

    public synchronized static CommentsDBService getCommentsService() {
        return DaoServiceFactory.getInstance().getService(CommentsDBService.class);
    }

    public static Cursor rawQuery(String query, String[] selection) {
        return getCommentsService().rawQuery(query, selection);
    }
}
