/*
 * Stand-in for Google Play services' Api: the handle of one service (Plus, Games) that a
 * GoogleApiClient is built with; O is the type of its options.
 */
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
