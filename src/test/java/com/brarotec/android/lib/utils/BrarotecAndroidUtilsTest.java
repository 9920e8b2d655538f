/*
 * Checks the static helpers in BrarotecAndroidUtils against Robolectric's system services. One
 * test covers looking up and reading raw resources by name. The other covers the clipboard, the
 * app version and name, the HTTPS protocol property, the network operator, Wi-Fi, and the battery
 * level taken from the sticky battery broadcast.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.vegaconflict.google.vcapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class BrarotecAndroidUtilsTest {
    private Context context;

    @Before
    public void startActivity() {
        // Several helpers below take no Context, so each test first creates a UnityAndroidBase
        // activity and keeps its application context for the calls that do need one.
        context = Robolectric.buildActivity(UnityAndroidBase.class).create().get().getApplicationContext();
    }

    @Test
    public void rawResourcesAreFoundByNameAndReadWhole() throws Exception {
        InputStream raw = context.getResources().openRawResource(R.raw.serverconfigdata);
        // The resource is read directly to get the expected bytes, then compared with the lookup
        // by name.
        byte[] expected = BrarotecAndroidUtils.readBytesFromInputStream(raw, 0);
        assertArrayEquals(expected, BrarotecAndroidUtils.LoadRawResourceFromString("serverconfigdata"));
        assertTrue(new String(expected, "UTF-8").contains("\"ALLOW_APPBOY\""));
        assertEquals(R.raw.serverconfigdata, BrarotecAndroidUtils.GetResRawIdFromString(context, "serverconfigdata"));
        // An unknown resource name gives 0 rather than an exception.
        assertEquals(0, BrarotecAndroidUtils.GetResRawIdFromString(context, "no_such_file"));
        String text = new String(expected, "UTF-8").trim();
        // The result is the trimmed file text followed by the separator ";".
        assertEquals(text + ";", BrarotecAndroidUtils.readAllFromTextResource(context, R.raw.serverconfigdata, ";"));
    }

    @Test
    public void deviceAndAppHelpersAnswerFromTheSystem() {
        BrarotecAndroidUtils.setClipboard(context, "fleet 42");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("fleet 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The packaged app reports versionCode 1 and the name "Fleet Game".
        assertEquals(1, BrarotecAndroidUtils.getAppVersion(context));
        assertEquals("Fleet Game", BrarotecAndroidUtils.GetAppPackageName());

        BrarotecAndroidUtils.SetHttpsProtocol("TLSv1.2");
        assertEquals("TLSv1.2", System.getProperty("https.protocols"));

        Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        assertEquals("Carrier", BrarotecAndroidUtils.GetNetworkOperatorName());
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        assertTrue(BrarotecAndroidUtils.IsWifiEnabled());

        // The level is 45 on a scale of 100, so GetBatteryLevel returns 45 / 100 = 0.45.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals(0.45f, BrarotecAndroidUtils.GetBatteryLevel(), 0.0001f);
    }
}
