// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by any registry here):
// the kit object for Fabric.with, and log() writing to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
