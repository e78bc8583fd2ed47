package org.soldalio.newbible.model;

/**
 * Buttons on a daily-verse card.
 */
public enum DailyVerseAction {
    SHARE,
    COPY,
    EDIT,
    UPDATE,
    DELETE
}
