// Stand-in for Google Mobile Ads' AdRequest (no ad network is reachable here); see README.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, as no ad network stands behind the stand-in. */
public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
