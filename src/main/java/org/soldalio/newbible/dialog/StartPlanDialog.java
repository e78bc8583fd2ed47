/*
 * Shows a non-cancelable picker for the day a reading plan starts on, sized by the plan's day
 * count. On Done it passes the chosen value to StartPlanListener. The day list is loaded from
 * PlanDBService after the dialog is shown and pushed into the view when it arrives. Calls within
 * 500 ms of the last accepted one are ignored.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

/**
 * Dialog for choosing the start day of a reading plan.
 */
public class StartPlanDialog {
    /**
     * Time in milliseconds of the last accepted show() call, shared by all callers.
     */
    private static long lastOpen = 0L;

    private StartPlanDialog() {
    }

    public static void show(final Context c, final StartPlanListener startPlanListener, long id, PlanMode model) {
        BaseDialog.initAppShowDialog();
        // A call less than 500 ms after the last accepted one returns without showing anything,
        // although initAppShowDialog has already run.
        if (lastOpen + 500L > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();
        final SelectPlanDialogView view = (SelectPlanDialogView) LayoutInflater.from(c).inflate(R.layout.start_plan_dialog, null, false);
        // model must be non-null: its day count sizes the picker, and its id selects the plan's
        // days below.
        view.init(model.getDayCount());
        final AlertDialog dialog = new AlertDialog.Builder(c, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.done, (dialog1, which) -> {
                    if (null != startPlanListener) {
                        startPlanListener.onSelectStartDay(view.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(c, R.color.text_secondary));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(c, R.color.colorPrimaryDark));
        PlanDBService service = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // Loads asynchronously on the schedulers that RxUtil supplies, so the dialog is already
        // visible when setModels fills it.
        service.getDaysStartPlanObservable(id, model.getId())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(view::setModels);
        BaseDialog.prepareBgColor(dialog);
    }

    public interface StartPlanListener {
        void onSelectStartDay(int startDay);
    }
}
