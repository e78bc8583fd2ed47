package org.soldalio.newbible.event;

import org.soldalio.newbible.model.NotifyModel;

/**
 * Carries a plan's chosen notification setting (on/off and time).
 */
public class SelectNotifyTimeEvent {
    private NotifyModel notifyModel;

    public SelectNotifyTimeEvent(NotifyModel notifyModel) {
        this.notifyModel = notifyModel;
    }

    public NotifyModel getNotifyModel() {
        return notifyModel;
    }
}
