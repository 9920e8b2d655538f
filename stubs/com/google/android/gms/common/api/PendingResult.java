/*
 * Stand-in for Google Play services' PendingResult: a call's result, made when it is handed to the
 * callback on the UI thread as Play services does.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class PendingResult<R> {
    private final Supplier<R> mResult;

    public PendingResult(Supplier<R> result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(mResult.get()));
    }
}
