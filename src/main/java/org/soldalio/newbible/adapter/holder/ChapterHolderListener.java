package org.soldalio.newbible.adapter.holder;

/**
 * A row's check box was changed by the user.
 */
public interface ChapterHolderListener {
    void onCheckChange(boolean isChecked);
}
