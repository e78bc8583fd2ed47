/*
 * Stand-in for MPAndroidChart's ComponentBase, written for this project (the library is not served by
 * Maven Central). The shared part of chart components: an enabled flag and a text colour, read by
 * LineChart when it draws.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
