package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder with the number of marks it holds, for the folder list.
 */
public class FolderViewModel {

    private Folder folder;
    private int count;

    public FolderViewModel(Folder folder) {
        this.folder = folder;
    }

    /**
     * Same folder with a new count; the folder object is shared.
     */
    public FolderViewModel(FolderViewModel model, int count) {
        this.folder = model.getFolder();
        this.count = count;
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The default folder is the row with local id 0.
     */
    public boolean isDefaultFolder() {
        return folder != null && folder.getId() != null && folder.getId() == 0L;
    }
}
