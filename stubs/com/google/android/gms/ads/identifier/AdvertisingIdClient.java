// Stand-in for Google Play services' AdvertisingIdClient (no ID service exists here); see README.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

/** Looks up the advertising ID. No ID service stands behind it, so every lookup fails. */
public class AdvertisingIdClient {
    private AdvertisingIdClient() {}

    /**
     * Throws GooglePlayServicesNotAvailableException where the Play-services app is missing, and
     * IOException otherwise, as no ID service answers.
     */
    public static void getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesNotAvailableException(status);
        }
        throw new IOException("no advertising ID service is reachable");
    }
}
