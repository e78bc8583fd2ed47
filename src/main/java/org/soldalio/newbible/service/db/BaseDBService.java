/*
 * Shared greenDAO access for one entity type: a subclass supplies its DAO through getDaoObject,
 * and every read and write here goes through that DAO on the session given to the constructor.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DaoSession;

public abstract class BaseDBService<T> {

    private DaoSession mDaoSession;

    protected BaseDBService(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    protected DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Runs the SQL on the DAO's database; any exception is logged and null is returned, so callers
     * must check for null.
     */
    public Cursor rawQuery(String sql,String[] selectionArg) {
        Cursor result = null;
        try {
            result = getDaoObject(getSession()).getDatabase().rawQuery(sql,selectionArg);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        return result;
    }

    public void save(T model) {
        getDaoObject(getSession()).insertOrReplace(model);
    }

    /**
     * Returns the row id that insertOrReplace reports.
     */
    public long saveByResult(T model) {
        return getDaoObject(getSession()).insertOrReplace(model);
    }

    public void saveAll(List<T> tList) {
        // An empty list is skipped; otherwise all rows are written in one transaction.
        if (tList.isEmpty()) return;
        getDaoObject(getSession()).insertOrReplaceInTx(tList);
    }

    public void delete(T model) {
        getDaoObject(getSession()).delete(model);
    }

    public void deleteAll(List<T> tList) {
        getDaoObject(getSession()).deleteInTx(tList);
    }

    protected abstract AbstractDao<T, Long> getDaoObject(DaoSession daoSession);

    /**
     * A failing load is logged and yields an empty list instead of throwing.
     */
    public List<T> readAll() {
        try {
            return getDaoObject(getSession()).loadAll();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        return new ArrayList<>();
    }

    public T readById(long id) {
        return getDaoObject(getSession())
                .loadByRowId(id);
    }

    public void deleteAll() {
        getDaoObject(getSession()).deleteAll();
    }

    /**
     * Builds the comma-separated ? list for an SQL IN clause: 3 gives "?,?,?", five characters,
     * matching the len * 2 - 1 capacity. A length below 1 throws.
     */
    protected String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",").append("?");
            }
            return sb.toString();
        }
    }
}
