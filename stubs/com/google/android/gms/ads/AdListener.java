// Stand-in for Google Mobile Ads' AdListener (no ad network is reachable here); see README.
package com.google.android.gms.ads;

/** Receives ad events. The stand-in only ever reports onAdFailedToLoad. */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}
}
