/*
 * Two-way sync of folders. The remote map from FirebaseAppDatabase is zipped with the local map
 * from FolderDBService and merged by id, and the result is written locally with rewrite and
 * remotely with saveFolders. A folder on both sides is resolved by creation date. A folder on only
 * one side is kept only if it is newer than UserSettings' lastSync.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.util.UserSettings;

public class SyncFoldersService {

    private FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);

    public SyncFoldersService() {
    }

    public Observable<Boolean> syncFoldersObservable(){
        return Observable.zip(FirebaseAppDatabase
                        .getAllFoldersObservable(), folderDBService.readAllMapObservable(),
                this::syncFolders);
    }

    private Boolean syncFolders(@NonNull Map<Long, FolderSync> syncFoldersMap,
                                 @NonNull Map<Long, Folder> folderMap){
        List<Folder> folders = mergeFolders(folderMap, syncFoldersMap);
        folderDBService.rewrite(folders);
        FirebaseAppDatabase.saveFolders(folders);
        return true;
    }

    private List<Folder> mergeFolders(Map<Long, Folder> dbFolders, Map<Long, FolderSync> syncFolders){
        Long lastSync = UserSettings.getInstance().getLastSync();
        List<Folder> result = new ArrayList<>();
        for (Map.Entry<Long, Folder> folderEntry : dbFolders.entrySet()){
            Long idFolder = folderEntry.getKey();
            Folder folder = folderEntry.getValue();
            if (syncFolders.containsKey(idFolder)){
                // The remote folder wins only when its dateCreate is strictly greater. On a tie
                // the local folder stays, marked updateSync false, and takes the remote timeSync.
                if (syncFolders.get(idFolder).getDateCreate() > folder.getDate_create())
                    result.add(syncFolders.get(idFolder).toDBModel());
                else {
                    folder.setUpdateSync(false);
                    folder.setTimeSync(syncFolders.get(idFolder).getTimeSync());
                    result.add(folder);
                }
                // Removing the matched id changes the passed-in remote map, leaving only
                // remote-only folders for the second loop.
                syncFolders.remove(idFolder);
            } else {
                // Example with lastSync 1000: a local-only folder created at 1500 is kept and
                // flagged updateSync true, while one created at 800 is left out of the result.
                if (folder.getDate_create() > lastSync) {
                    folder.setUpdateSync(true);
                    result.add(folder);
                }
            }
        }
        for (Map.Entry<Long, FolderSync> folderEntry : syncFolders.entrySet()){
            FolderSync folderSync = folderEntry.getValue();
            // A remote-only folder is added when its timeSync is after lastSync, converted with
            // toDBModel(false) and keeping the remote timeSync.
            if (folderSync.getTimeSync() > lastSync) {
                Folder folder = folderSync.toDBModel(false);
                folder.setTimeSync(folderSync.getTimeSync());
                result.add(folder);
            }
        }
        return result;
    }

}
