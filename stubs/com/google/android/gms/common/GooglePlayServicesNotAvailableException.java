// Stand-in for Google Play services' exception (the Play-services app is outside); see README.
package com.google.android.gms.common;

/** Thrown when the Play-services app is missing; errorCode is a ConnectionResult code. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services is not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
