/*
 * Checks the JSON that AdvertisingID sends to Unity as setGoogleAdvertisingID. With Play services
 * installed, it carries error "false", a well-formed UUID as gaid and the device's ANDROID_ID.
 * Once limit_ad_tracking is set to 1, it carries error "true" and gaid "unsupported". Each request
 * is followed by idle() before the last message is read, so the answer has arrived.
 */
package com.brarotec.vegaconflict.GoogleAdvertisingID;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.provider.Settings;

import com.brarotec.android.lib.plugin.wrappers.google.TestDevice;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIDTest {
    @Test
    public void advertisingIdReachesUnityUnlessTrackingIsLimited() throws Exception {
        TestDevice.setUp();
        installPlayServices(true);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e41");
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).create();

        AdvertisingID.getAdvertisingIDFromUnity();
        idle();
        JSONObject json = new JSONObject(lastUnity("setGoogleAdvertisingID"));
        assertEquals("false", json.getString("error"));
        // Parsing through UUID and printing again only gives back the same text for a canonical
        // lowercase UUID, so this checks the gaid's format, not any particular value.
        assertEquals(json.getString("gaid"), UUID.fromString(json.getString("gaid")).toString());
        assertEquals("5e1f0c2a9b7d3e41", json.getString("android_id"));

        Settings.Secure.putInt(resolver, "limit_ad_tracking", 1);
        AdvertisingID.getAdvertisingIDFromUnity();
        idle();
        json = new JSONObject(lastUnity("setGoogleAdvertisingID"));
        assertEquals("true", json.getString("error"));
        assertEquals("unsupported", json.getString("gaid"));
    }
}
