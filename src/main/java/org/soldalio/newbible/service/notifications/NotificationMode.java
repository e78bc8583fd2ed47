package org.soldalio.newbible.service.notifications;

/**
 * Kind of reminder: a reading plan or a daily verse. Passed to MainActivity by {@link #name()} in
 * the "mode" extra.
 */
public enum NotificationMode {
    PLAN,
    VERSE
}
