package org.soldalio.newbible.model;

/**
 * A way to go through a reading plan: all chapters spread over dayCount days. The id is what
 * plans store as mode_id (PlanModeUtil holds the known modes).
 */
public class PlanMode {

    private final int id;
    private final int dayCount;
    private final String nameString;
    private final PlanModeColor planModeColor;

    public PlanMode(int id, int dayCount, String nameString, PlanModeColor planModeColor) {
        this.id = id;
        this.dayCount = dayCount;
        this.nameString = nameString;
        this.planModeColor = planModeColor;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    public String getNameString() {
        return nameString;
    }

    public PlanModeColor getPlanModeColor() {
        return planModeColor;
    }
}
