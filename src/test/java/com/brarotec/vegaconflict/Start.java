/*
 * Two runs. google() opens MainActivity from a deep link on a device with Play services and a
 * granted account, then makes Unity's static calls for launch parameters, push registration,
 * sign-in and achievements, waiting for each answer in UnityMessages. china() opens the game
 * through PlatformTestBase.openGame against a local DH server and runs init, login and pay through
 * DHUnityHelper, each followed by answer(). Results are printed rather than asserted, so a run
 * fails only through an exception or await's 20-second limit.
 */
package com.brarotec.vegaconflict;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.brarotec.android.lib.UnityMessages;
import com.brarotec.android.lib.plugin.wrappers.google.TestDevice;
import com.brarotec.android.vegaconflict.VCAndroidStaticInterface;
import com.brarotec.vegaconflict.google.vcapplication.MainActivity;
import com.dh.platform.PlatformTestBase;
import com.dh.server.stub.DHServerStandIn;
import com.google.android.gms.games.stub.GamesManagementStandIn;
import com.selnenex.unity.DHUnityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app in its host, Robolectric, as a device would (not part of the test suite; see the
 * README): the launcher opens the activity, the user grants the basic permission, and Unity's part
 * is played by a few static calls. Every message to Unity is printed as "[Unity] ...", every DH
 * result as "[DH] requestCode,resultCode,data".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Null until a run creates it; stopServers checks for null because only china() starts this
     * one.
     */
    private DHServerStandIn server;
    private GamesManagementStandIn google;
    /**
     * Copy-on-write, so a callback adding a result while answer() reads or clears the list does
     * not throw ConcurrentModificationException.
     */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private final DHUnityHelper.IDHUnityCallback unity = (requestCode, resultCode, data) -> {
        System.out.println("[DH] " + requestCode + "," + resultCode + "," + data);
        results.add(data);
    };

    /**
     * Runs after each test, failed or not, so neither server outlives the run that started it.
     */
    @After
    public void stopServers() {
        if (server != null) {
            server.stop();
        }
        if (google != null) {
            google.stop();
        }
    }

    @Test
    public void google() throws Exception {
        // the device: Google Play services and a Google account; the user grants the accounts permission
        TestDevice.installPlayServices(true);
        TestDevice.addGoogleAccount("admiral@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // The deep link's query, fleet=7, is what getAndClearLaunchParamsString prints next;
        // setClassName names the installed package explicitly.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("vegaconflict://open?fleet=7"))
                .setClassName("com.brarotec.vegaconflict.google.vcapplication", MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        System.out.println("getAndClearLaunchParamsString -> " + VCAndroidStaticInterface.getAndClearLaunchParamsString());
        System.out.println("GetAndroidManifestString(dh_channelName) -> " + VCAndroidStaticInterface.GetAndroidManifestString("dh_channelName"));
        VCAndroidStaticInterface.UnityAppboyUserid("player-1");
        VCAndroidStaticInterface.UnityGCMSenderId("1234567890");
        // The registration answer arrives on the main looper, so await idles it until
        // OnRegisterPushToken has been sent.
        PlatformTestBase.await(() -> !UnityMessages.sent("OnRegisterPushToken").isEmpty());
        VCAndroidStaticInterface.UnityLoginRequest("client-1", "id_token");
        PlatformTestBase.await(() -> !UnityMessages.sent("OnGooglePlusLoginComplete").isEmpty());
        // an achievement unlocked, then all reset on Google's Games management server (its stand-in)
        google = new GamesManagementStandIn();
        VCAndroidStaticInterface.UnityReportAchievementProgress("a1", "first_win", 1, 1);
        VCAndroidStaticInterface.UnityResetAchievements("a2");
        PlatformTestBase.await(() -> UnityMessages.sent("AchievementResponse").contains("a2:reset:{\"success\":true}"));
        VCAndroidStaticInterface.UnityGetAchievements("a3");
        // Waiting for three AchievementResponse messages counts one answer for each of a1, a2 and
        // a3.
        PlatformTestBase.await(() -> UnityMessages.sent("AchievementResponse").size() == 3);
        VCAndroidStaticInterface.UnityRequestImmersionUpdate();
    }

    @Test
    public void china() throws Exception {
        server = new DHServerStandIn();
        ActivityController<MainActivity> controller = PlatformTestBase.openGame(server);
        MainActivity activity = controller.get();
        System.out.println("SplashActivity opened " + activity.getIntent().getComponent().getClassName());
        // Init, login and pay each answer once through unity. answer() waits for that result and
        // clears the list, so the next wait cannot be met by an earlier result.
        DHUnityHelper.init(unity);
        answer();
        DHUnityHelper.login(unity);
        answer();
        DHUnityHelper.pay("{\"uid\":\"player-1\",\"uname\":\"Admiral\",\"areaId\":1,\"roleId\":\"r1\",\"proId\":\"gems60\","
                + "\"proName\":\"60 gems\",\"proNum\":1,\"price\":600,\"rate\":10}", unity);
        answer();
        System.out.println("GetDHChannelId -> " + VCAndroidStaticInterface.GetDHChannelId());

        // the player turns the device and presses back
        ShadowLog.clear();
        // Comparing controller.get() with the old activity after the configuration change shows
        // whether the activity was recreated.
        controller.configurationChange(PlatformTestBase.rotated(activity));
        activity.onBackPressed();
        System.out.println("rotation and back press reached the DH SDK: " + UnityMessages.logged("DHSDK")
                + ", same activity: " + (controller.get() == activity));
    }

    /**
     * Waits, within await's limit, for any DH result, then drops every result collected so far.
     */
    private void answer() throws Exception {
        PlatformTestBase.await(() -> !results.isEmpty());
        results.clear();
    }
}
