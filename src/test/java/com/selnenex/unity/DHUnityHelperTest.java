/*
 * Runs DHUnityHelper.init on the China main activity and checks what Unity hears through
 * IDHUnityCallback, whose calls are collected in unity as requestCode,resultCode,json strings. The
 * cases cover a full init with one combined report and auto login after init. They also cover the
 * permission dialog that holds init back until READ_PHONE_STATE is granted, and a config without
 * dh_channelName.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.brarotec.android.vegaconflict.VCAndroidMainActivityChina;
import com.dh.DHSDKHelper;
import com.dh.platform.PlatformTestBase;
import com.dh.platform.DHPlatform;
import com.dh.platform.utils.DHTransService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** DHUnityHelper.init starts every plugin and reports one result to Unity. */
@RunWith(RobolectricTestRunner.class)
public class DHUnityHelperTest {
    private VCAndroidMainActivityChina activity;
    private final List<String> unity = new ArrayList<String>();
    private final DHUnityHelper.IDHUnityCallback callback = new DHUnityHelper.IDHUnityCallback() {
        @Override
        public void onDHSDKResult(int requestCode, int resultCode, String resultJson) {
            unity.add(requestCode + "," + resultCode + "," + resultJson);
        }
    };

    /** Other tests may leave the SDK started: exit restarts the transaction service, onDestroy init. */
    @Before
    @After
    public void reset() {
        activity = Robolectric.setupActivity(VCAndroidMainActivityChina.class);
        DHPlatform.getInstance().exit(activity, (requestCode, resultCode, data) -> { });
        DHSDKHelper.getInstance().onDestroy(activity);
    }

    private void grantBasicPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void initStartsEveryPluginAndReportsOnceToUnity() {
        grantBasicPermissions();
        DHUnityHelper.init(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, unity.size());
        String result = unity.get(0);
        // Slot 1 is the platform and reports init ok. Slots 2 to 7 are expected to report "No.N
        // plugin empty ...", which with nothing configured still gives result code 0.
        assertTrue(result, result.startsWith("0,0,init ok: { [1 : init ok] "));
        for (int type = 2; type <= 7; type++) {
            assertTrue(result, result.contains("[" + type + " : No." + type + " plugin empty "));
        }
        assertEquals(DHPlatform.getInstance(), DHSDKHelper.getInstance().getPlatform());
        // init is expected to have started DHTransService with action action.dh.queryandconsume,
        // the service DHTransServiceTest drives by hand.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DHTransService.class.getName(), service.getComponent().getClassName());
        assertEquals("action.dh.queryandconsume", service.getAction());
    }

    @Test
    public void autoLoginLogsInAfterInit() throws Exception {
        grantBasicPermissions();
        PlatformTestBase.meta(m -> m.putBoolean("auto_login", true));
        // A login result of -20 is in force during init and set back to 0 afterwards. The auto
        // login's report is then expected as request 1 with result 1.
        BDGameSDK.setLoginResult(-20);
        DHUnityHelper.init(callback);
        shadowOf(Looper.getMainLooper()).idle();
        BDGameSDK.setLoginResult(0);

        // The stand-in answers the login at once, so its answer may come before init's.
        Collections.sort(unity);
        assertEquals(2, unity.size());
        assertTrue(unity.get(0), unity.get(0).startsWith("0,0,init ok: {"));
        assertTrue(unity.get(1), unity.get(1).startsWith("1,1,"));
    }

    @Test
    public void missingPermissionsShowTheDialogAndInitRunsOnceGranted() {
        DHUnityHelper.init(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // With no permission granted, init shows a dialog and reports nothing to Unity yet.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(unity.isEmpty());

        // The first click only requests READ_PHONE_STATE; nothing grants it, so the dialog stays
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(dialog.isShowing());

        grantBasicPermissions();
        // Once the permission is granted, a second click is expected to dismiss the dialog and let
        // init finish with a single ok report.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(1, unity.size());
        assertTrue(unity.get(0), unity.get(0).startsWith("0,0,init ok: {"));
    }

    @Test
    public void configWithoutChannelNameFailsInit() throws Exception {
        grantBasicPermissions();
        // Without dh_channelName, the platform slot itself reports "No.1 plugin empty platform",
        // which fails init with result code 1.
        PlatformTestBase.meta(m -> m.remove("dh_channelName"));
        DHUnityHelper.init(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, unity.size());
        assertTrue(unity.get(0), unity.get(0).startsWith("0,1,init fail: { [1 : No.1 plugin empty platform] "));
    }
}
