// Stand-in for Google Mobile Ads' AdView (no ad network is reachable here); see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner slot. It is a plain, empty View: no ad ever loads into it. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad network is reachable, so nothing loads and the view stays empty. */
    public void loadAd(AdRequest request) {}

    public void destroy() {}
}
