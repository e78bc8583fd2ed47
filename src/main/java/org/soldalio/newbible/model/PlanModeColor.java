/*
 * Lists three plan colour modes that share one text-colour lookup.
 */
package org.soldalio.newbible.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public enum PlanModeColor {
    COLOR_1,
    COLOR_2,
    COLOR_3;

    /**
     * Every constant gets the same colour: the day-mode label colour when Settings reports day
     * mode, otherwise the toolbar colour, resolved through the given context.
     */
    public int getModeTextColor(Context context) {
        return ContextCompat.getColor(context, Settings.getInstance().isDayMode() ?
                R.color.daily_reading_mode_label : R.color.toolbar_color_n);
    }
}
