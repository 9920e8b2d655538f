/*
 * Stand-in for Kochava's install-referrer capture (the tracking service is not rebuilt here):
 * it keeps the referrer of an INSTALL_REFERRER broadcast for the tracker to send later.
 */
package com.kochava.android.tracker.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralCapture extends BroadcastReceiver {
    public static final String PREFS = "kochava_referral";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
        }
    }
}
