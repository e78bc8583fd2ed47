package org.soldalio.newbible.model.export;

/**
 * One plan in the Firebase node "plans": its id, the PlanExport as JSON, whether it is started and
 * when this entry was last written (ms).
 */
public class PlanExportSimple {

    private long id;
    private String plan;
    private boolean start;
    private long lastUpdate;

    public PlanExportSimple() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
