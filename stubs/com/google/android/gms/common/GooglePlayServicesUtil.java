/*
 * Stand-in for Google Play services' GooglePlayServicesUtil. Availability is read from the device:
 * the Play services package must be installed, enabled and part of the system image.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public final class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {}

    /**
     * Unlike Play services, which also checks the package signature and the installed version and
     * can return SERVICE_VERSION_UPDATE_REQUIRED, this stub never checks versions and takes the
     * system-image flag as authenticity.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (!info.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        // A copy that did not come with the system is not taken as authentic.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_INVALID;
    }

    /**
     * Play services also counts SERVICE_VERSION_UPDATE_REQUIRED as recoverable, but this stub
     * leaves it out.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS: return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING: return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_DISABLED: return "SERVICE_DISABLED";
            case ConnectionResult.SIGN_IN_REQUIRED: return "SIGN_IN_REQUIRED";
            case ConnectionResult.INTERNAL_ERROR: return "INTERNAL_ERROR";
            case ConnectionResult.SERVICE_INVALID: return "SERVICE_INVALID";
            case ConnectionResult.API_UNAVAILABLE: return "API_UNAVAILABLE";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return getErrorDialog(errorCode, activity, requestCode, null);
    }

    /** The dialog's button starts the fix (the store page, or the app settings when disabled) for requestCode. */
    public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(getErrorString(errorCode))
                .setOnCancelListener(cancelListener);
        if (isUserRecoverableError(errorCode)) {
            final Intent fix = errorCode == ConnectionResult.SERVICE_DISABLED
                    ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + GOOGLE_PLAY_SERVICES_PACKAGE))
                    : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE));
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(fix, requestCode));
        }
        return builder.create();
    }
}
