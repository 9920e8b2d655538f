/*
 * Checks DeepLinking. ReadIntent keeps the query of a launch intent as the launch parameters.
 * OnReceiveUri and HandleDeeplink pass a query on to Unity only when the uri's scheme is in the
 * supported list. TriggerTest fires a link as an ACTION_VIEW intent through the application.
 */
package com.brarotec.android.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingTest {

    @Test
    public void launchIntentQueryIsKeptAndOnlySupportedSchemesReachUnity() {
        // Only the "vegaconflict" scheme is supported.
        DeepLinking deepLinking = new DeepLinking(new String[] {"vegaconflict"});
        deepLinking.ReadIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vegaconflict://open?fleet=7&x=1")));
        assertEquals("fleet=7&x=1", deepLinking.getLaunchParamsString());
        // An intent with no data leaves the stored launch parameters unchanged.
        deepLinking.ReadIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("fleet=7&x=1", deepLinking.getLaunchParamsString());

        // "VegaConflict" matches the lower-case entry, so the scheme comparison ignores case, and
        // only the query "planet=3" is sent.
        assertTrue(deepLinking.OnReceiveUri(Uri.parse("VegaConflict://base?planet=3")));
        // An unsupported scheme and a null uri both return false, and neither sends anything to
        // Unity.
        assertFalse(deepLinking.HandleDeeplink(Uri.parse("https://example.invalid/?planet=4")));
        assertFalse(deepLinking.HandleDeeplink(null));
        assertEquals(Arrays.asList("planet=3"), UnityMessages.sent("HandleDeepLink"));
    }

    @Test
    public void triggerTestFiresTheLinkThroughTheSystem() {
        // An activity is created first because TriggerTest takes no context; the fired intent is
        // then read from the application.
        UnityAndroidBase activity = Robolectric.buildActivity(UnityAndroidBase.class).create().get();
        DeepLinking.TriggerTest("vegaconflict://open?fleet=9");
        Intent fired = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fired.getAction());
        assertEquals("vegaconflict://open?fleet=9", fired.getDataString());
    }
}
