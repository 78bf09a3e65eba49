package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (replaces com.crashlytics.sdk.android:crashlytics). A plain
 * Kit that records and sends nothing.
 */
public class Crashlytics extends Kit {
}
