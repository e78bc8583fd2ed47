/*
 * Stand-in for MPAndroidChart's Legend, written for this project (the library is not served by Maven
 * Central). Only its enabled flag is set by the app; LineChart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
