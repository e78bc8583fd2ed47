package org.soldalio.newbible.model;

import org.soldalio.newbible.Constants;

/**
 * Font choices for the reading text. Stored by name(); ordinal() is the font spinner position.
 */
public enum FontTypeface {
    SANS, SERIF, MONOSPACE;

    /**
     * Reads a stored name(). Null, "" (nothing stored yet) and unknown names give
     * Constants.FONT_TYPE_DEFAULT.
     */
    public static FontTypeface parseValue(String value) {
        if (value == null || value.isEmpty()) {
            return Constants.FONT_TYPE_DEFAULT;
        }
        for (FontTypeface typeface : values()) {
            if (typeface.name().equals(value)) {
                return typeface;
            }
        }
        return Constants.FONT_TYPE_DEFAULT;
    }
}
