/*
 * Shows a cancelable share panel; it is dismissed by the close view or by ShareViewHolder, which
 * receives dialog::dismiss as its callback.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

public class ShareAppDialog {
    private ShareAppDialog() {
    }

    public static void show(final Activity activity) {
        BaseDialog.initAppShowDialog();
        final View view = LayoutInflater.from(activity).inflate(R.layout.panel_share, null, false);
        int dialogTheme = ColorUtil.getDialogThemeResId();
        final AlertDialog dialog = new AlertDialog.Builder(activity, dialogTheme)
                .setView(view)
                .setCancelable(true)
                .create();

        dialog.show();
        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(aVoid -> dialog.dismiss());

        // The holder is not stored; it gets the activity, the panel view and the dismiss callback.
        new ShareViewHolder(activity, view, dialog::dismiss);
        BaseDialog.prepareBgColor(dialog);
    }
}
