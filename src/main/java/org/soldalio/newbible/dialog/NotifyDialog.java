/*
 * Shows a non-cancelable dialog with a NotifyDialogView initialized from a NotifyModel, and
 * reports the outcome through NotifyTimeListener. Done passes the model as edited in the view, and
 * Cancel calls cancelNotifyDialog. Calls that arrive within 500 ms of the last accepted one are
 * ignored.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

/**
 * Dialog for choosing a notification time.
 */
public class NotifyDialog {
    /**
     * Time in milliseconds of the last accepted show() call, shared by all callers of this class.
     */
    private static long lastOpen = 0L;

    private NotifyDialog() {
    }

    public static void show(final Context c, NotifyModel model, final NotifyTimeListener notifyTimeListener) {
        BaseDialog.initAppShowDialog();
        // Debounce: if the last open was at 1000 ms, a call at 1400 returns here, while one at
        // 1500 proceeds because 1500 > 1500 is false.
        if (lastOpen + 500L > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();
        final NotifyDialogView view = (NotifyDialogView) LayoutInflater.from(c).inflate(R.layout.notify_dialog, null, false);
        view.init(model);
        final AlertDialog dialog = new AlertDialog.Builder(c, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.done, (dialog1, which) -> {
                    if (null != notifyTimeListener) {
                        notifyTimeListener.selectNotifyTime(view.getModel());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    if (null != notifyTimeListener) {
                        notifyTimeListener.cancelNotifyDialog();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        // The buttons exist only after show(), so their colors are set here.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(c, R.color.text_secondary));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
    }

    public interface NotifyTimeListener {
        void selectNotifyTime(NotifyModel model);

        void cancelNotifyDialog();
    }
}
