// Stand-in for Google Play services' GooglePlayServicesUtil (the Play-services app is outside);
// see README.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/** Availability check for the Play-services app, package com.google.android.gms. */
public class GooglePlayServicesUtil {
    static final String GMS_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {}

    /** SUCCESS where the Play-services app is installed, SERVICE_MISSING where it is not. */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** A plain dialog that says why Play services can't be used. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        String message;
        if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            message = "Google Play services needs an update.";
        } else if (errorCode == ConnectionResult.SERVICE_DISABLED) {
            message = "Google Play services is disabled.";
        } else {
            message = "Google Play services is not installed.";
        }
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
