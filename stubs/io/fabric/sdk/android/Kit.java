package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit type (replaces io.fabric.sdk.android:fabric): the base of the kits
 * that Fabric.with accepts.
 */
public abstract class Kit {
}
