/*
 * Shows the rate-the-app prompt and records the user's choice through the rate-us counter in
 * Settings. Rate dismisses and opens the store page without touching the counter. Later, Close and
 * cancelling by back key or outside tap restore the counter, and Never clears it. show() logs and
 * swallows any exception thrown while building or showing the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class RateUsDialog {
    private RateUsDialog() {
    }

    public static void show(final Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
            // The exception message serves as both the log tag and the log text.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    private static void showDialog(final Context context) {
        BaseDialog.initAppShowDialog();
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_rate_us_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(cancelledDialog -> Settings.getInstance().restoreStartAppCountRateUs())
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        // Each click handler dismisses first, then acts on the choice.
        RxView.clicks(view.findViewById(R.id.rateUsView)).subscribe(aVoid -> {
            dialog.dismiss();
            AppUtil.openMarketPage(context);
        });

        RxView.clicks(view.findViewById(R.id.laterView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppCountRateUs();
        });

        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppCountRateUs();
        });
        RxView.clicks(view.findViewById(R.id.neverView)).subscribe(aVoid -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppCountRateUs();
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
    }
}
