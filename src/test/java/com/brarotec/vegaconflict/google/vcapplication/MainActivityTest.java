/*
 * Starts MainActivity from a deep link and checks its launcher setup end to end. The six listeners
 * it registers with UnityAndroidBase are found through their InfoLog lines. The server config goes
 * to Unity once on start and again on resume, and the launch parameters are handed out once. The
 * static calls for immersion and image picking must reach those listeners, and a WebView added to
 * the content view must follow the activity's pause and resume.
 */
package com.brarotec.vegaconflict.google.vcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarotec.android.lib.UnityMessages;
import com.brarotec.android.vegaconflict.VCAndroidStaticInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartRegistersTheWrappersAndHandsThemToTheStaticCalls() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("vegaconflict://open?fleet=7"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();

        for (String wrapper : Arrays.asList("UniWebViewWrapper", "ImmersiveMode", "AndroidImageIntent",
                "GoogleApiClientWrapper", "AppboyWrapper", "DHUnionLifecycleListener")) {
            assertTrue(wrapper, UnityMessages.sent("InfoLog").contains("[BrarotecUnityLogger] UnityAndroidBase addListener: " + wrapper));
        }
        assertEquals(1, UnityMessages.sent("OnServerConfigDataLoaded").size());
        assertTrue(UnityMessages.sent("OnServerConfigDataLoaded").get(0).contains("\"FORCE_DHUNION_LOGIN\": true"));

        // Reading the launch parameters clears them, so a second call returns the empty string,
        // not null.
        assertEquals("fleet=7", VCAndroidStaticInterface.getAndClearLaunchParamsString());
        assertEquals("", VCAndroidStaticInterface.getAndClearLaunchParamsString());

        View content = activity.findViewById(android.R.id.content);
        content.setSystemUiVisibility(0);
        // The content flags were cleared first, so the sticky-immersive bit can only come from
        // this request once the looper has run.
        VCAndroidStaticInterface.UnityRequestImmersionUpdate();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue((content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        VCAndroidStaticInterface.RequestImageFromUser();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        WebView webView = new WebView(activity);
        ((ViewGroup) content).addView(webView);
        // Pause and stop, then restart and resume, are expected to reach the WebView and to send
        // the server config a second time.
        controller.pause().stop();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.restart().resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertEquals(2, UnityMessages.sent("OnServerConfigDataLoaded").size());
    }
}
