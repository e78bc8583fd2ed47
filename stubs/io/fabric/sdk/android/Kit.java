/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, written for this project: the base type of the
 * kits passed to Fabric.with. It has no behaviour.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
