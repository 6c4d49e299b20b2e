// Stand-in for Google Play services' exception (the Play-services app is outside); see README.
package com.google.android.gms.common;

/** Declared by AdvertisingIdClient; the stand-in never throws it. */
public class GooglePlayServicesRepairableException extends Exception {
}
