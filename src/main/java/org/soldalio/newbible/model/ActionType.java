package org.soldalio.newbible.model;

/**
 * The four kinds of mark a verse or a span of text can carry. Its name() is stored in bundles and
 * used as a key by BitmapSpanUtil; the folder pages have one tab per constant.
 */
public enum ActionType {
    BOOKMARK,
    NOTE,
    UNDERLINE,
    COLOR
}
