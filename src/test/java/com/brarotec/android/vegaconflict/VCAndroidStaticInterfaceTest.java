package com.brarotec.android.vegaconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarotec.vegaconflict.google.vcapplication.MainActivity;
import com.dh.platform.utils.PlatformUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCAndroidStaticInterfaceTest {

    @Test
    public void marketManifestAndDHValuesForUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        VCAndroidStaticInterface.UnityOpenMarket("com.example.game");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());

        assertEquals("baidu", VCAndroidStaticInterface.GetAndroidManifestString("dh_channelName"));
        assertNull(VCAndroidStaticInterface.GetAndroidManifestString("no_such_key"));
        assertEquals("1001", VCAndroidStaticInterface.GetDHUnionMetaData("dh_appId"));

        assertEquals(0, VCAndroidStaticInterface.GetDHChannelId());
        PlatformUtils.setChannelId(activity, 52);
        assertEquals(52, VCAndroidStaticInterface.GetDHChannelId());
    }
}
