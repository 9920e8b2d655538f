package com.brarotec.android.lib.plugin.wrappers.dhunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import static com.brarotec.android.lib.UnityMessages.logged;

import com.dh.platform.PlatformTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The lifecycle of the game activity that the China start opens reaches SelneNexManager,
 * the platform and the Baidu SDK, a back press and a rotation included.
 */
public class DHUnionLifecycleListenerTest extends PlatformTestBase {

    @Test
    public void lifecycleReachesTheSdkThePluginsAndTheBaiduUnion() {
        ShadowLog.clear();
        controller.pause().resume().configurationChange(rotated(activity));
        // handled in place: a recreated activity would have dropped the DH SDK back to its default
        assertSame(activity, controller.get());
        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertEquals("[onPause, onResume, onPause]", logged("BDGameSDK").toString());
        assertEquals("[Event_Resume [], Event_Stop [], Event_Destory []]", logged("DHLogAgent").toString());
        assertEquals("[onPause, onResume, onConfigurationChanged, onBackPressed, onPause, onStop, onDestroy]",
                logged("DHSDK").toString());
    }
}
