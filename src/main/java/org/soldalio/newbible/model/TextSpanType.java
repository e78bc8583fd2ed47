package org.soldalio.newbible.model;

/**
 * The stored type of a span (TYPE_STR of text_span and book_span): the three plain marks and the
 * ten marker colours.
 */
public enum TextSpanType {
    NOTE,
    BOOKMARK,
    UNDERLINE,
    COLOR_1,
    COLOR_2,
    COLOR_3,
    COLOR_4,
    COLOR_5,
    COLOR_6,
    COLOR_7,
    COLOR_8,
    COLOR_9,
    COLOR_10
}
