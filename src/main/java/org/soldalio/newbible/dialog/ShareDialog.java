/*
 * Shows the share-the-app prompt and updates the share counter in Settings to match the choice.
 * Share, Never and the ShareSocialHolder callback clear the counter. Later, Close and cancelling
 * restore it. Share also starts sharing the app through AppUtil after dismissing.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.holder.ShareSocialHolder;

public class ShareDialog {
    private ShareDialog() {
    }

    public static void show(final Activity context) {
        BaseDialog.initAppShowDialog();
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_share_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(cancelledDialog -> Settings.getInstance().restoreStartAppShareCount())
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        RxView.clicks(view.findViewById(R.id.shareView)).subscribe(aVoid -> {
            dialog.dismiss();
            // Clears the counter before sharing, so for the counter the share path acts the same
            // as Never.
            Settings.getInstance().clearStartAppShareCount();
            AppUtil.shareApp(context);
        });

        RxView.clicks(view.findViewById(R.id.laterView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppShareCount();
        });

        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppShareCount();
        });
        RxView.clicks(view.findViewById(R.id.neverView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });

        // In day mode Never and Later use the primary color; otherwise they use the toolbar icon
        // color.
        boolean isDayMode = Settings.getInstance().isDayMode();
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        TextView neverTextView = view.findViewById(R.id.neverTextView);
        TextView laterTextView = view.findViewById(R.id.laterTextView);
        ColorUtil.getInstance().setTextColor(neverTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(laterTextView, isDayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);

        // When the holder invokes this callback, the dialog closes and the counter is cleared, as
        // with Share above.
        new ShareSocialHolder(context, view, () -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });
    }
}
