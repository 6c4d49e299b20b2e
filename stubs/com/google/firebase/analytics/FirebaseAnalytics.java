// Stand-in for Firebase Analytics (no Firebase service is reachable here); see README.
package com.google.firebase.analytics;

import android.content.Context;

/** Analytics entry point; it records nothing. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
