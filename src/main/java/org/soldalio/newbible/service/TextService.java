/*
 * Resets a Text's bookmark, underline, highlight or note to an unset state, chosen by ActionType
 * or done for a whole list at once. Each single reset marks the value absent, sets its folder id
 * to -1 and sets its date to 0.
 */
package org.soldalio.newbible.service;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public class TextService {

    private TextService() {
    }

    public static void clearActionType(TextViewModel model) {
        clearActionType(model.getText(), model.getActionType());
    }


    /**
     * Types without a case leave the text unchanged; a null type throws NullPointerException, as
     * Java does for a switch on a null enum.
     */
    public static void clearActionType(Text text, ActionType type) {
        switch (type) {
            case BOOKMARK:
                clearBookmark(text);
                break;
            case UNDERLINE:
                clearUnderline(text);
                break;
            case COLOR:
                clearColor(text);
                break;
            case NOTE:
                clearNote(text);
                break;
        }
    }

    public static void clearBookmark(Text text) {
        text.setBookmark(false);
        text.setBookmark_folder_id(-1L);
        text.setBookmark_date(0L);
    }

    public static void clearUnderline(Text text) {
        text.setUnderline(null);
        text.setUnderline_folder_id(-1L);
        text.setUnderline_date(0L);
    }

    public static void clearColor(Text text) {
        text.setHighlight(null);
        text.setHighlight_folder_id(-1L);
        text.setHighlight_date(0L);
    }

    public static void clearNote(Text text) {
        text.setNote(null);
        text.setNote_folder_id(-1L);
        text.setNote_date(0L);
    }

    /**
     * Uses the Text's own clear methods rather than the static ones above, once per item; an empty
     * list does nothing.
     */
    public static void clearAllType(List<Text> list) {
        for (Text text : list) {
            text.clearBookmark();
            text.clearUnderline();
            text.clearColor();
            text.clearNote();
        }
    }
}
