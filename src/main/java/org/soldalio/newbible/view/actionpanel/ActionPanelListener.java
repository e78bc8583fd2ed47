/*
 * Callback contract through which the action panel reports user choices on a selected text: adding
 * a color, type or note over a start/end range in a folder, clearing types, removing a text or
 * book span, and switching between full and collapsed display.
 */
package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public interface ActionPanelListener {
    void onActionAddColor(int index, ColorUtil.ActionColor color, long folderServerId, int startPosition, int endPosition);

    void onActionAddType(int index, ActionType type, long folderServerId, int startPosition, int endPosition);

    void onActionClearType(ActionType type);

    void onActionCancel();

    void onActionSaveSpanNote(int currentPosition, BookSpan bookSpan);

    void onActionSaveSpanNote(int currentPosition, TextSpan textSpan);

    void onActionClearTypeAll(int startPosition, int endPosition);

    void onActionAddNote(int currentPosition, String note, long folderId, int startPosition, int endPosition);

    /**
     * needRestoreSelectMode is passed false when the removal starts from the text-selection
     * dialog.
     */
    void onRemoveSpan(TextSpan span, boolean needRestoreSelectMode);

    void onHideCursors();

    void onHideFullMode();

    void onShowFullMode();

    void onRemoveSpan(BookSpan span);

    void onRemoveSpan(TextSpan span);
}
