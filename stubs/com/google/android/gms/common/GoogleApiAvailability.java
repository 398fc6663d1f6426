/*
 * Stand-in for Google Play services' availability check (play-services-base's GoogleApiAvailability):
 * only the members this app calls. The real check also needs the Play services app signed by Google,
 * which this host can't have; this one looks at the com.google.android.gms package alone: installed,
 * recent enough and enabled. Replaces the class of the served AAR (compiled over it in target/classes).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (info.versionCode / 1000 < GOOGLE_PLAY_SERVICES_VERSION_CODE / 1000) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return ConnectionResult.SUCCESS;
    }

    /** A dialog naming the error whose button opens the fix (the store page or the app's settings). */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        final Intent resolution = getErrorResolutionIntent(activity, errorCode, "d");
        if (resolution == null) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(resolution, requestCode))
                .create();
    }
}
