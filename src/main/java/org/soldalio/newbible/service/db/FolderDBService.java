package org.soldalio.newbible.service.db;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.FolderDao;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderViewComparator;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.cache.FolderCache;

/**
 * Folders of marks. Marks refer to a folder by its server id; the row with local id 0 is the
 * default folder, which is never deleted.
 */
public class FolderDBService extends BaseDBService<Folder> {

    private static final long DEFAULT_FOLDER_ID = 0L;

    protected FolderDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Folder, Long> getDaoObject(DaoSession session) {
        return session.getFolderDao();
    }

    /**
     * All folders in _id order (the default folder first, then by creation), also handed to
     * FolderCache.
     */
    @Override
    public List<Folder> readAll() {
        List<Folder> result = readAllList();
        FolderCache.getInstance().setNewModels(result);
        return result;
    }

    /**
     * Same rows as readAll, without refreshing FolderCache. A failed read gives an empty list.
     */
    public List<Folder> readAllList() {
        try {
            return getDaoObject(getSession()).queryBuilder()
                    .orderAsc(FolderDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    @Override
    public void save(Folder model) {
        super.save(model);
        readAll();
    }

    /**
     * Creates a folder with the given title; its creation time is also its server id. Returns
     * the new row id.
     */
    public long saveByResult(String title) {
        long time = System.currentTimeMillis();
        Folder folder = new Folder();
        folder.setTitle(title);
        folder.setDate_create(time);
        folder.setFix(false);
        folder.setServer_id(time);
        long id = getDaoObject(getSession()).insert(folder);
        readAll();
        return id;
    }

    /**
     * Creates the folder and emits its index in the list readAll returns afterwards.
     */
    public Observable<Integer> saveObservable(String title) {
        return Observable.defer(() -> {
            long id = saveByResult(title);
            List<Folder> folders = readAll();
            int position = 0;
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getId() == id) {
                    position = i;
                    break;
                }
            }
            return Observable.just(position);
        });
    }

    /**
     * Folders for the folder list, without counts, in FolderViewComparator order.
     */
    public Observable<List<FolderViewModel>> getModelsObservable() {
        return Observable.defer(() -> {
            List<FolderViewModel> models = new ArrayList<>();
            for (Folder folder : readAll()) {
                models.add(new FolderViewModel(folder));
            }
            Collections.sort(models, new FolderViewComparator());
            return Observable.just(models);
        });
    }

    /**
     * Deletes the folder and every mark filed in it (verse marks, partial marks, commentary
     * marks), then emits its server id. The default folder is kept; its id is still emitted.
     */
    public Single<Long> deleteFolderObservable(Folder folder) {
        return Single.defer(() -> {
            long serverId = folder.getServer_id() == null ? DEFAULT_FOLDER_ID : folder.getServer_id();
            if (folder.getId() == null || folder.getId() != DEFAULT_FOLDER_ID) {
                DaoServiceFactory.getInstance().getService(TextDBService.class).deleteByFolderId(serverId);
                TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
                textSpanDBService.deleteAll(textSpanDBService.getFolderModels(serverId));
                DaoServiceFactory.getInstance().getService(BookSpanDBService.class).deleteAllSpanByFolderId(serverId);
                delete(folder);
                readAll();
            }
            return Single.just(serverId);
        });
    }

    public Observable<Map<Long, Folder>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Keyed by server id; a row without one is keyed by its local id.
     */
    private Map<Long, Folder> readAllMap() {
        Map<Long, Folder> result = new HashMap<>();
        for (Folder folder : readAllList()) {
            result.put(folder.getServer_id() != null ? folder.getServer_id() : folder.getId(), folder);
        }
        return result;
    }

    /**
     * Replaces all folders with the given ones. The default folder stays even when the list
     * leaves it out.
     */
    public void rewrite(List<Folder> list) {
        Folder defaultFolder = readById(DEFAULT_FOLDER_ID);
        deleteAll();
        saveAll(list);
        if (defaultFolder != null && readById(DEFAULT_FOLDER_ID) == null) {
            super.save(defaultFolder);
        }
        readAll();
    }
}
