// Stand-in for Google Mobile Ads' MobileAds (no ad network is reachable here); see README.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up; there is no ad network to connect to. */
public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationCode) {}
}
