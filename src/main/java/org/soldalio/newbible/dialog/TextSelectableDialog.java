/*
 * Shows a dialog in which the user selects a range inside a Text, using a TextSelectableView
 * inflated from a layout. The positive button forwards the selected start and end positions to a
 * TextSelectableListener, and only when a selection exists. The view's span-removal and note-click
 * callbacks are forwarded to the same listener. A note click also closes the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

public class TextSelectableDialog {

    /**
     * The private constructor leaves show as the only entry point.
     */
    private TextSelectableDialog() {
    }

    public static void show(Context context, Text text, TextSelectableListener listener) {

        // With no text or no listener nothing is shown, because there would be nothing to select
        // from or no one to receive the result.
        if (text == null || listener == null) {
            return;
        }

        BaseDialog.initAppShowDialog();

        TextSelectableView contentView = (TextSelectableView) LayoutInflater.from(context).inflate(R.layout.panel_text_selectable_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogPageThemeResId())
                .setView(contentView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Pressing OK with no selection closes the dialog without calling the
                    // listener.
                    if (!contentView.isSelect()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onSelectableComplete(contentView.getStartPosition(), contentView.getEndPosition());
                    }
                });

        builder.setNegativeButton(R.string.cancel, null);

        final AlertDialog dialog = builder.create();
        // The dialog must be shown before getButton below returns the positive button, since
        // AlertDialog creates its buttons only when first shown.
        dialog.show();
        // Requests that the soft keyboard stay visible while this dialog's window has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // The OK button is enabled only while a selection exists
        contentView.setSelectableListener(ok::setEnabled);
        // The model is set after the button listener is attached, so selection changes made while
        // setting the text can reach the OK button.
        contentView.setModel(text);
        contentView.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan model) {
                if (listener != null) {
                    listener.onRemoveSpan(model);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                if (listener != null) {
                    listener.onNoteClick(text, span);
                    // The dialog closes only after the listener has handled the note click.
                    dialog.dismiss();
                }
            }
        });

        // The width is applied after show, because AlertDialog sets its window size while showing.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        BaseDialog.prepareBgColor(dialog);
    }

    public interface TextSelectableListener {
        void onSelectableComplete(int startPosition, int endPosition);

        void onRemoveSpan(TextSpan model);

        void onNoteClick(Text parentText, TextSpan span);
    }
}
