package org.soldalio.newbible.appad;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * The app's own ad dialog at startup. No ad server can be reached, so loadDialogs prepares one
 * local dialog: an offer of the "No ads" purchase, answered through the same PurchaseNoAdEvent as
 * the drawer's "No ads" item. The dialog is shown every START_COUNT_INTERVAL counted launches
 * (AppAdStorage), never once ads are turned off; MainActivity shows it at most once per process.
 */
public class AppAdService {

    /**
     * The same product as the drawer's "No ads" item (LeftMenuFragment).
     */
    static final String NO_ADS_PRODUCT_ID = "no_ads.matthew.henry.bible.commentary";

    /**
     * Counted launches before the first showing and between two showings.
     */
    static final int START_COUNT_INTERVAL = 5;

    private static AppAdDialog dialog;

    private AppAdService() {
    }

    /**
     * Prepares the dialog data once per process; later calls keep what was loaded.
     */
    public static void loadDialogs(Activity activity) {
        if (dialog != null || activity == null) {
            return;
        }
        dialog = new AppAdDialog(activity.getString(R.string.app_ad_title),
                activity.getString(R.string.app_ad_message),
                activity.getString(R.string.app_ad_action),
                activity.getString(R.string.app_ad_later),
                NO_ADS_PRODUCT_ID);
    }

    /**
     * Shows the loaded dialog when its launch count is due. Nothing happens before loadDialogs,
     * with ads turned off or while the activity is finishing.
     */
    public static void showDialog(Activity activity) {
        AppAdDialog model = dialog;
        if (model == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (Settings.getInstance().isNoAdvertising()) {
            return;
        }
        AppAdStorage storage = AppAdStorage.getInstance();
        if (storage.getStartCount() - storage.getLastShowStartCount() < START_COUNT_INTERVAL) {
            return;
        }
        storage.setShown();

        BaseDialog.initAppShowDialog();
        AlertDialog alertDialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(model.title)
                .setMessage(model.message)
                .setPositiveButton(model.action, (d, which) -> EventBus.getDefault().post(new PurchaseNoAdEvent(model.productId)))
                .setNegativeButton(model.later, null)
                .setCancelable(true)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    private static class AppAdDialog {
        final String title;
        final String message;
        final String action;
        final String later;
        final String productId;

        AppAdDialog(String title, String message, String action, String later, String productId) {
            this.title = title;
            this.message = message;
            this.action = action;
            this.later = later;
            this.productId = productId;
        }
    }
}
