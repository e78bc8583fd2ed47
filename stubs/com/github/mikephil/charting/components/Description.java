/*
 * Stand-in for MPAndroidChart's Description, written for this project (the library is not served by
 * Maven Central). Only its enabled flag is set by the app; LineChart draws no description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
