/*
 * Feeds InstallReferrerReceiver two install-referrer broadcasts, one with a referrer extra and one
 * without. It checks that the referrer reaches Unity exactly once and is stored in the
 * kochava_referral preferences.
 */
package com.brarotec.vegaconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brarotec.android.lib.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void referrerGoesToUnityAndToKochava() {
        Context context = RuntimeEnvironment.getApplication();
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=fleet");
        new InstallReferrerReceiver().onReceive(context, install);
        // The broadcast without a referrer extra must add nothing: Unity's list keeps one entry
        // and the stored value is not overwritten.
        new InstallReferrerReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER"));

        assertEquals(Arrays.asList("utm_source=fleet"), UnityMessages.sent("InstallReferrerReceived"));
        assertEquals("utm_source=fleet", context.getSharedPreferences("kochava_referral", Context.MODE_PRIVATE)
                .getString("referrer", null));
    }
}
