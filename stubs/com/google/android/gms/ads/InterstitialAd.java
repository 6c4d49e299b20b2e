// Stand-in for Google Mobile Ads' InterstitialAd (no ad network is reachable here); see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that never loads: every loadAd ends in onAdFailedToLoad. */
public class InterstitialAd {
    /** The error code of a request that could not reach the ad network. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the failure later on the main thread, never inside this call, so a listener set
     * right after loadAd still hears of it.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {}
}
