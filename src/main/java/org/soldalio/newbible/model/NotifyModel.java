package org.soldalio.newbible.model;

/**
 * Reminder setting of one item (a plan or a daily verse) as edited in NotifyDialog: on/off and the
 * time in ms from midnight.
 */
public class NotifyModel {

    private long modelId;
    private boolean notify;
    private long notifyTime;

    public NotifyModel(long modelId, boolean notify, long notifyTime) {
        this.modelId = modelId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getModelId() {
        return modelId;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
