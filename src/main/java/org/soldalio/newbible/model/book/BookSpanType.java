/*
 * Kinds of book span, with name parsing that falls back to a colour and a test for the seven
 * colour kinds.
 */
package org.soldalio.newbible.model.book;

import android.util.Log;

public enum BookSpanType {
    NOTE,
    BOOKMARK,
    UNDERLINE,
    COLOR_1,
    COLOR_2,
    COLOR_3,
    COLOR_4,
    COLOR_5,
    COLOR_6,
    COLOR_7;

    /**
     * valueOf is case-sensitive and throws on an unknown or null name. Both cases are caught and
     * logged, so "NOTE" gives NOTE but "note" or null gives COLOR_1.
     */
    public static BookSpanType getEnum(String value){
        try {
           return BookSpanType.valueOf(value);
        } catch (Exception e){
            Log.e("", e.getMessage(), e);
            return COLOR_1;
        }
    }

    /**
     * NOTE, BOOKMARK and UNDERLINE fall through the switch to false; a null argument throws
     * NullPointerException.
     */
    public static boolean isColor(BookSpanType bookSpanType){
        switch (bookSpanType) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
                return true;
        }
        return false;
    }
}
