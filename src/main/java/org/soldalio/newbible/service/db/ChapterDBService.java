package org.soldalio.newbible.service.db;

import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.ChapterDao;
import org.soldalio.newbible.dao.model.DaoSession;

/**
 * The Bible books. A book's num is its number of chapters, and every chapter is one page of the
 * Bible reader, so the page count is the sum of num over all books.
 */
public class ChapterDBService extends BaseDBService<Chapter> {

    protected ChapterDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Chapter, Long> getDaoObject(DaoSession session) {
        return session.getChapterDao();
    }

    /**
     * Books in _id order, which is the order of the pages.
     */
    @Override
    public List<Chapter> readAll() {
        try {
            return getDaoObject(getSession()).queryBuilder()
                    .orderAsc(ChapterDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    public Observable<List<Chapter>> readAllObservable() {
        return Observable.defer(() -> Observable.just(readAll()));
    }

    public int getPagesCount() {
        int count = 0;
        for (Chapter chapter : readAll()) {
            if (chapter.getNum() != null) {
                count += chapter.getNum();
            }
        }
        return count;
    }

    public Observable<Integer> getPagesCountObservable() {
        return Observable.defer(() -> Observable.just(getPagesCount()));
    }
}
