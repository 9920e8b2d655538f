/*
 * Runs VCAndroidStaticInterface's static calls on top of the SDK that PlatformTestBase has
 * started. It checks the market link they open, the manifest and DH meta-data reads, and the
 * channel id before and after a login.
 */
package com.brarotec.android.vegaconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dh.platform.PlatformTestBase;
import com.selnenex.unity.DHUnityHelper;

import org.junit.Test;

/** Through the China start, where a DH login sets the channel id. */
public class VCAndroidStaticInterfaceTest extends PlatformTestBase {

    @Test
    public void marketManifestAndDHValuesForUnity() throws Exception {
        VCAndroidStaticInterface.UnityOpenMarket("com.example.game");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());

        assertEquals("baidu", VCAndroidStaticInterface.GetAndroidManifestString("dh_channelName"));
        // A key absent from the meta-data gives null rather than an empty string.
        assertNull(VCAndroidStaticInterface.GetAndroidManifestString("no_such_key"));
        assertEquals("1001", VCAndroidStaticInterface.GetDHUnionMetaData("dh_appId"));

        // Before login the channel id reads 0; the successful login result, request code 1 with
        // result 0, then sets it.
        assertEquals(0, VCAndroidStaticInterface.GetDHChannelId());
        DHUnityHelper.login(unity);
        assertTrue(next().startsWith("1,0,{"));
        assertEquals(52, VCAndroidStaticInterface.GetDHChannelId());
    }
}
