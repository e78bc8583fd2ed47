/*
 * Stand-in for MPAndroidChart's XAxis, written for this project (the library is not served by Maven
 * Central). It keeps its settings only; LineChart draws no x-axis labels (the app hides this axis).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
