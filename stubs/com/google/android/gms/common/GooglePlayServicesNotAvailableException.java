/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: Play services is
 * missing or not authentic on this device.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super(GooglePlayServicesUtil.getErrorString(errorCode));
        this.errorCode = errorCode;
    }
}
