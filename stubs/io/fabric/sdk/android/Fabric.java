package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's entry point (replaces io.fabric.sdk.android:fabric). with() starts
 * nothing and sends nothing.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
        // No crash-report service: nothing to start.
    }
}
