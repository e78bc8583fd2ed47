package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;

/**
 * The default folder first, then the fixed folders, then the rest; within each group by creation
 * time, oldest first. FolderAdapter shows the first two groups above its divider.
 */
public class FolderViewComparator implements Comparator<FolderViewModel> {
    @Override
    public int compare(FolderViewModel left, FolderViewModel right) {
        int result = Integer.compare(group(left), group(right));
        if (result != 0) {
            return result;
        }
        Folder leftFolder = left.getFolder();
        Folder rightFolder = right.getFolder();
        result = Long.compare(value(leftFolder.getDate_create()), value(rightFolder.getDate_create()));
        if (result != 0) {
            return result;
        }
        return Long.compare(value(leftFolder.getId()), value(rightFolder.getId()));
    }

    private static int group(FolderViewModel model) {
        if (model.isDefaultFolder()) {
            return 0;
        }
        Boolean fix = model.getFolder().getFix();
        return fix != null && fix ? 1 : 2;
    }

    private static long value(Long value) {
        return value == null ? 0 : value;
    }
}
