package com.brarotec.android.lib.plugin.wrappers.dhunion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.brarotec.android.vegaconflict.VCAndroidMainActivityChina;
import com.selnenex.unity.DHUnityHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 24: the game activity's lifecycle reaches SelneNexManager, the platform and the Baidu SDK. */
@RunWith(RobolectricTestRunner.class)
public class DHUnionLifecycleListenerTest {

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void lifecycleReachesTheSdkThePluginsAndTheBaiduUnion() {
        ActivityController<VCAndroidMainActivityChina> controller =
                Robolectric.buildActivity(VCAndroidMainActivityChina.class);
        controller.get().addListener(new DHUnionLifecycleListener(controller.get()));
        controller.setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DHUnityHelper.init((requestCode, resultCode, json) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();

        controller.pause().resume().pause().stop().destroy();

        assertEquals("[onPause, onResume, onPause]", messages("BDGameSDK").toString());
        assertEquals("[Event_Resume [], Event_Stop [], Event_Destory []]", messages("DHLogAgent").toString());
        assertEquals("[onPause, onResume, onPause, onStop, onDestroy]", messages("DHSDK").toString());
    }
}
