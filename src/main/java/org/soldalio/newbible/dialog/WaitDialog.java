/*
 * Wraps a non-cancelable AlertDialog that shows a progress bar and a message, which can be shown
 * again with new text. Every public method runs inside a try block that swallows exceptions. If
 * inflating the layout failed, the fields stay null and each call does nothing. The showing flag
 * mirrors the last show, hide or dismiss call rather than the window's real state.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class WaitDialog {
    private AlertDialog whiteAlertDialog;
    private TextView messageTextView;
    /**
     * This flag is set before the dialog call, so it changes even when that call throws.
     */
    private boolean showing = false;

    public WaitDialog(Context context) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.wait_dialog, null, false);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        // On an inflation failure the dialog and text view are never created. The later null
        // dereferences are caught by the try blocks in each method.
        if (view == null) {
            return;
        }
        messageTextView = view.findViewById(R.id.messageTextView);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // The progress bar is drawn at twice its normal height. Only its vertical scale changes.
        progressBar.setScaleY(2f);
        // setCancelable(false) means back presses and outside touches do not close it. The owner
        // must call hide or dismiss.
        whiteAlertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId()).setView(view).setCancelable(false).create();
    }

    public void show(int resId) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(resId);
            whiteAlertDialog.show();
            BaseDialog.prepareBgColor(whiteAlertDialog);
            // The text color is applied after show, each time the dialog is shown, so a settings
            // change between uses takes effect.
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        } catch (Exception e) {
        }
    }

    public void show(String message) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(message);
            whiteAlertDialog.show();
            BaseDialog.prepareBgColor(whiteAlertDialog);
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            showing = false;
            // hide keeps the dialog object, so a later show can display it again with a new
            // message.
            whiteAlertDialog.hide();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            showing = false;
            whiteAlertDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public String getText() {
        try {
            return messageTextView.getText().toString();
        } catch (Exception e) {
        }
        // Returns an empty string when the text view is missing or reading it fails.
        return "";
    }

    public boolean isShowing() {
        return showing;
    }
}
