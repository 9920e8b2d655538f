/*
 * Runnable that DHPlatform.exit posts to the UI thread. It passes the exit request and callback to
 * the platform's union, reading that field when it runs rather than when it is built.
 */
package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

class ExitRunnable implements Runnable {

    private final Activity activity;
    private final IDHSDKCallback dhsdkCallback;
    final DHPlatform platform;

    ExitRunnable(DHPlatform platform, Activity activity, IDHSDKCallback callback) {
        this.platform = platform;
        this.activity = activity;
        this.dhsdkCallback = callback;
    }

    @Override
    public void run() {
        platform.union.exit(activity, dhsdkCallback);
    }

}
