/*
 * Immutable pair of a last fully loaded position and a float offset coefficient. Both are set only
 * by the constructor, and BookPageScrollModel holds this pair as its scroll target.
 */
package org.soldalio.newbible.model.book;

public class PositionReturn {

    private int lastFullLoadPosition;
    private float offsetCoefficient;

    public PositionReturn(int lastFullLoadPosition, float offsetCoefficient) {
        this.lastFullLoadPosition = lastFullLoadPosition;
        this.offsetCoefficient = offsetCoefficient;
    }

    public int getLastFullLoadPosition() {
        return lastFullLoadPosition;
    }

    public float getOffsetCoefficient() {
        return offsetCoefficient;
    }
}
