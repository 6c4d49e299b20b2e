// Stand-in for Google Play services' ConnectionResult (the Play-services app is outside); see README.
package com.google.android.gms.common;

/** Status codes of the Play-services availability check. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {}
}
