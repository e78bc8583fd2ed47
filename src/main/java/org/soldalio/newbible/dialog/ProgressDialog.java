/*
 * Wraps one non-cancelable AlertDialog holding a progress layout. It is built once in the
 * constructor, so show() and hide() can be called repeatedly on the same instance.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Classname ProgressDialog
 * <p/>
 * Class makes progress dialog window.
 * <p/>
 *
 */
public class ProgressDialog {
    /**
     * Created in the constructor and reused by every show() and hide() call.
     */
    private AlertDialog progressAlertDialog;

    public ProgressDialog(final Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false);
        TextView textTextView = view.findViewById(R.id.textTextView);
        // Applies the settings-based text color to the message before the dialog is built.
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        progressAlertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(false)
                .create();
    }

    /**
     * Shows the non-cancelable progress dialog window.
     */
    public void show() {
        BaseDialog.initAppShowDialog();
        progressAlertDialog.show();
        BaseDialog.prepareBgColor(progressAlertDialog);
    }

    /**
     * Hides the progress dialog window.
     */
    public void hide() {
        // Hides the window without dismissing the dialog, so a later show() displays the same
        // instance again.
        progressAlertDialog.hide();
    }
}
