/*
 * Holds a comment count and a slider position, both set in the constructor and replaceable through
 * setters; the class has no getters.
 */
package org.soldalio.newbible.model;

public class ContentComment {
    private int count;

    private int sliderPosition;

    public ContentComment(int count, int sliderPosition) {
        this.count = count;
        this.sliderPosition = sliderPosition;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSliderPosition(int sliderPosition) {
        this.sliderPosition = sliderPosition;
    }
}
