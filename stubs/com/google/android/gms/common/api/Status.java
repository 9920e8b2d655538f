/*
 * Stand-in for Google Play services' Status: the status code a call's result carries; zero is
 * success.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode <= 0;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
