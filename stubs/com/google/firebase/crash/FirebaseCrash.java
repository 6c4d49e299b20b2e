// Stand-in for Firebase Crash Reporting (no Firebase service is reachable here); see README.
package com.google.firebase.crash;

import android.util.Log;

/** Crash reports go to the log instead of a server. */
public class FirebaseCrash {
    private FirebaseCrash() {}

    public static void report(Throwable throwable) {
        Log.w("FirebaseCrash", "report", throwable);
    }
}
