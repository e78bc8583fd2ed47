/*
 * Stand-in for com.crashlytics.android.Crashlytics, written for this project (the real SDK is not
 * served by any Maven registry). Crash reporting is not rebuilt: this kit only lets
 * Fabric.with(context, new Crashlytics()) compile and run; it reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
