/*
 * Stand-in for Google Play services' ConnectionResult: the outcome of a connection attempt, its
 * error code and, where the user can fix it, the PendingIntent that starts the fix.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int INTERNAL_ERROR = 8;
    public static final int SERVICE_INVALID = 9;
    public static final int API_UNAVAILABLE = 16;

    private final int mErrorCode;
    private final PendingIntent mResolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        mErrorCode = errorCode;
        mResolution = resolution;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public PendingIntent getResolution() {
        return mResolution;
    }
}
