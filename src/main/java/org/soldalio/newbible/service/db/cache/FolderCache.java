/*
 * Singleton map from a folder's server id to the Folder. The whole map is replaced whenever
 * setNewModels or setNewViewModels receives a fresh list, and getNameById reads titles from it.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

public class FolderCache {
    private Map<Long, Folder> folderMap;

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return FolderCache.SingletonHelper.INSTANCE;
    }

    public void init() {
        checkMap();
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        folderDBService.readAll();
    }

    /**
     * Clears the old map and installs a new empty one, so each set call drops folders absent from
     * the new list. A later duplicate server id overwrites an earlier one.
     */
    private void cleanMap() {
        if (folderMap != null) {
            folderMap.clear();
        }
        folderMap = null;
        folderMap = new HashMap<>();
        checkMap();
    }

    private void checkMap() {
        if (folderMap == null) {
            folderMap = new HashMap<>();
        }
    }

    public void setNewViewModels(List<FolderViewModel> list) {
        cleanMap();
        for (FolderViewModel viewModel : list) {
            folderMap.put(viewModel.getFolder().getServer_id(), viewModel.getFolder());
        }
    }

    public void setNewModels(List<Folder> list) {
        cleanMap();
        for (Folder folder : list) {
            folderMap.put(folder.getServer_id(), folder);
        }
    }

    /**
     * When the map is empty, this asks FolderDBService to read all folders but ignores the result,
     * so the lookup relies on the map being filled through one of the set methods. An unknown id
     * gives an empty string.
     */
    public String getNameById(long id) {
        checkMap();
        if (folderMap.isEmpty()) {
            FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
            folderDBService.readAll();
        }
        if (!folderMap.containsKey(id)) {
            return "";
        }
        Folder folder = folderMap.get(id);
        return folder.getTitle();
    }

    private static class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }
}
