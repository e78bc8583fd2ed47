/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric, written for this project (the real SDK is not
 * served by any Maven registry). Crash reporting is not rebuilt: with() only keeps the call working
 * and starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * Does nothing with the context or the kits and returns the one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
