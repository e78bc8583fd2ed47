/*
 * Shows a full-screen note editor for three kinds of target: a verse Text, a TextSpan or a
 * BookSpan. Each overload inflates the same NoteDialogView. Save rejects empty input with a toast
 * and otherwise hands the note text and folder id to the ActionPanelListener. The negative button
 * is Delete instead of Cancel when the target already carries a note. After showing, the Save
 * button is enabled only while the input is non-empty, and the editor is prefilled from the target
 * or from defaults; the span overloads write edits back into the span before passing it on.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class NoteDialog {
    private NoteDialog() {
    }

    /**
     * Note for a verse range: start and end are passed unchanged to onActionAddNote, so the caller
     * defines what they index.
     */
    public static void show(final Context c, final int chapterId, final Text text,
                            final ActionPanelListener actionPanelListener, int start, int end) {
        BaseDialog.initAppShowDialog();
        final NoteDialogView view = (NoteDialogView) LayoutInflater.
                from(c).inflate(R.layout.panel_note_dialog, null, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(c, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // Re-checks the view at click time; on empty text only the toast is shown and
                    // nothing is saved.
                    if (view.isEmptyText()) {
                        Toast.makeText(c, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Remembers the chosen folder so the next new note opens in the same folder
                    // (see the else branch further down).
                    Settings.getInstance().setLastFolder(view.getNoteFolderId());
                    actionPanelListener.onActionAddNote(chapterId, view.getNoteText(),
                            view.getNoteFolderId(), start, end);
                });
        // Delete appears only when the Text is already flagged as a note; it clears the NOTE
        // action instead of passing any text.
        if (text != null && text.isNote()) {
            builder.setNegativeButton(R.string.delete, (dialog, which) ->
                    actionPanelListener.onActionClearType(ActionType.NOTE));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        // show() must come before getButton below, because AlertDialog creates its buttons only
        // when first shown and getButton would return null before that.
        dialog.show();
        // Keeps the soft keyboard visible while the dialog is open; only this overload does so.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Save tracks the editor content: typing one character enables it, and clearing back to
        // empty disables it again.
        view.setInputNoteListener(text1 -> button.setEnabled(!text1.isEmpty()));
        // An existing non-empty note is edited in its own folder; otherwise the editor starts
        // blank in the last folder stored in Settings. This test looks at the note string, while
        // the Delete choice above uses isNote().
        if (text != null && !TextUtils.isEmpty(text.getNote())) {
            view.init(text.getNote_folder_id(), text.getNote());
        } else {
            view.init(Settings.getInstance().getLastFolder(), "");
        }
        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Same flow for a TextSpan; the span itself carries the note text and folder id, so no range
     * arguments are needed.
     */
    public static void show(final Context c, final int chapterId, final TextSpan text,
                            final ActionPanelListener actionPanelListener) {
        BaseDialog.initAppShowDialog();
        final NoteDialogView view = (NoteDialogView) LayoutInflater.
                from(c).inflate(R.layout.panel_note_dialog, null, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(c, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if (view.isEmptyText()) {
                        Toast.makeText(c, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Edits are written into the span object before it is handed over; with a null
                    // span the listener receives null.
                    if (text != null) {
                        text.setText(view.getNoteText());
                        text.setFolder_id(view.getNoteFolderId());
                    }
                    actionPanelListener.onActionSaveSpanNote(chapterId, text);
                });
        // Delete removes the whole span and is offered only when the span's action type is NOTE.
        if (text != null && text.getActionType() == ActionType.NOTE) {
            builder.setNegativeButton(R.string.delete, (dialog, which) ->
                    actionPanelListener.onRemoveSpan(text));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        view.setInputNoteListener(text1 -> button.setEnabled(!text1.isEmpty()));
        // A null span starts the editor blank with folder id 0; otherwise it shows the span's
        // stored text and folder.
        view.init(text != null ? text.getFolder_id() : 0, text != null ? text.getText() : "");

        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Same steps as the TextSpan overload, applied to a BookSpan; the same listener methods
     * receive it.
     */
    public static void show(final Context c, final int chapterId, final BookSpan text,
                            final ActionPanelListener actionPanelListener) {
        BaseDialog.initAppShowDialog();
        final NoteDialogView view = (NoteDialogView) LayoutInflater.
                from(c).inflate(R.layout.panel_note_dialog, null, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(c, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if (view.isEmptyText()) {
                        Toast.makeText(c, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (text != null) {
                        text.setText(view.getNoteText());
                        text.setFolder_id(view.getNoteFolderId());
                    }
                    actionPanelListener.onActionSaveSpanNote(chapterId, text);
                });
        if (text != null && text.getActionType() == ActionType.NOTE) {
            builder.setNegativeButton(R.string.delete, (dialog, which) ->
                    actionPanelListener.onRemoveSpan(text));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        view.setInputNoteListener(text1 -> button.setEnabled(!text1.isEmpty()));
        view.init(text != null ? text.getFolder_id() : 0, text != null ? text.getText() : "");

        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        BaseDialog.prepareBgColor(dialog);
    }
}
