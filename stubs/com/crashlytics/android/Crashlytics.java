package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (see io.fabric.sdk.android.Fabric): it reports nothing.
 */
public class Crashlytics extends Kit {
}
