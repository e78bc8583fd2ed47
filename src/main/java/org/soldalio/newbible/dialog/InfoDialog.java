/*
 * Shows a message, given by its string resource id, with a single OK button that closes the
 * dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;

public class InfoDialog {
    private InfoDialog(){
    }

    public static void show(Context context, int messageId) {
        BaseDialog.initAppShowDialog();
        AlertDialog dialog = new AlertDialog.Builder(context,ColorUtil.getDialogThemeResId())
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .create();
        dialog.show();

        // Tinting runs after show(), once the dialog's window content is in place.
        BaseDialog.prepareBgColor(dialog);
    }
}
