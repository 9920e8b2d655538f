package com.brarotec.android.lib.plugin.wrappers.dhunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dh.platform.PlatformTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 24: the lifecycle of the game activity that the China start opens reaches SelneNexManager,
 * the platform and the Baidu SDK, a back press and a rotation included.
 */
public class DHUnionLifecycleListenerTest extends PlatformTestBase {

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void lifecycleReachesTheSdkThePluginsAndTheBaiduUnion() {
        ShadowLog.clear();
        controller.pause().resume().configurationChange(rotated(activity));
        // handled in place: a recreated activity would have dropped the DH SDK back to its default
        assertSame(activity, controller.get());
        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertEquals("[onPause, onResume, onPause]", messages("BDGameSDK").toString());
        assertEquals("[Event_Resume [], Event_Stop [], Event_Destory []]", messages("DHLogAgent").toString());
        assertEquals("[onPause, onResume, onConfigurationChanged, onBackPressed, onPause, onStop, onDestroy]",
                messages("DHSDK").toString());
    }
}
