package org.soldalio.newbible.analytics;

/**
 * Events sent to {@link AnalyticsModule}.
 */
public enum AnalyticsEvent {
    AD_DO_LOAD,
    SHOW_NOT_USED_NOTIFICATION,
    OPEN_NOT_USED_NOTIFICATION
}
