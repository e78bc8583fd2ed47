package org.soldalio.newbible.service.db;

import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.NoteDao;

/**
 * The user's free notes (not tied to a verse).
 */
public class NoteDBService extends BaseDBService<Note> {

    protected NoteDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Note, Long> getDaoObject(DaoSession session) {
        return session.getNoteDao();
    }

    /**
     * Stamps the note with the current time, the date the list shows and the one cloud sync
     * compares, so an edit wins over an older copy. A new note also gets that time as its
     * server id.
     */
    @Override
    public void save(Note model) {
        long time = System.currentTimeMillis();
        model.setDate_create(time);
        if (model.getServer_id() == null || model.getServer_id() < 1) {
            model.setServer_id(time);
        }
        super.save(model);
    }

    public Observable<List<Note>> readAllObservable() {
        return Observable.defer(() -> Observable.just(readSortAllList()));
    }

    /**
     * Newest first. A failed read gives an empty list.
     */
    public List<Note> readSortAllList() {
        try {
            return getDaoObject(getSession()).queryBuilder()
                    .orderDesc(NoteDao.Properties.Date_create)
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    public Observable<Map<Long, Note>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Keyed by server id. A row without one takes its local id as server id (saved), with its sync
     * time reset.
     */
    private Map<Long, Note> readAllMap() {
        Map<Long, Note> result = new HashMap<>();
        for (Note note : readSortAllList()) {
            if (note.getServer_id() == null || note.getServer_id() < 1) {
                note.setServer_id(note.getId());
                note.setTimeSync(0L);
                super.save(note);
            }
            if (note.getDate_create() == null) {
                note.setDate_create(0L);
            }
            result.put(note.getServer_id(), note);
        }
        return result;
    }

    /**
     * Replaces all notes with the given ones.
     */
    public void rewrite(List<Note> list) {
        deleteAll();
        saveAll(list);
    }
}
