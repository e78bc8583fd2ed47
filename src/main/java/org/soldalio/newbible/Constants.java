/*
 * Holds app-wide fixed values: the time locale, the default font typeface and the ad publisher
 * ids.
 */
package org.soldalio.newbible;

import java.util.Locale;

import org.soldalio.newbible.model.FontTypeface;

public final class Constants {

    private Constants() {
    }

    /**
     * Read once when the class loads, so a later change to the device locale is not picked up.
     */
    public static final Locale TIME_LOCALE = Locale.getDefault();

    public static final FontTypeface FONT_TYPE_DEFAULT = FontTypeface.SANS;

    public static final String[] PUBLISHER_IDS = {
            "pub-XXXXXXXXXXXXXXXX"
    };
}
