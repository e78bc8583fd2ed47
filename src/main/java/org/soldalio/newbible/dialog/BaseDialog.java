/*
 * Shared helpers for the app's dialogs: one starts the power manager service before a dialog
 * opens, and the other tints a shown dialog's background.
 */
package org.soldalio.newbible.dialog;

import android.graphics.LightingColorFilter;
import android.support.v7.app.AlertDialog;

import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.Settings;

public class BaseDialog {
    private BaseDialog(){
    }

    public static void initAppShowDialog() {
        PowerManagerService.getInstance().start();
    }

    public static void prepareBgColor(AlertDialog dialog) {
        try{
            // Multiplying by black zeroes every colour channel, so the added page colour replaces
            // the background's RGB; any exception is ignored and leaves the default background.
            dialog.getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(0xFF000000, Settings.getInstance().getPageBgColor()));
        }catch(Exception e){}
    }
}
