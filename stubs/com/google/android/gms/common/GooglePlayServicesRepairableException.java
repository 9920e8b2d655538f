/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: Play services is on
 * the device but the user must fix it first (e.g. enable it).
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesRepairableException(int errorCode) {
        super(GooglePlayServicesUtil.getErrorString(errorCode));
        this.errorCode = errorCode;
    }
}
