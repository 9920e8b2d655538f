/*
 * Checks GoogleCloudMessagingWrapper's push registration: an empty sender id yields nothing, while
 * a valid one sends a token to Unity as OnRegisterPushToken and stores it in SharedPreferences.
 * The stored token is reused until the app's versionCode changes.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.brarotec.android.lib.UnityMessages;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleCloudMessagingWrapperTest {
    @Test
    public void pushTokenIsStoredPerAppVersion() {
        TestDevice.setUp();
        installPlayServices(true);
        Application app = RuntimeEnvironment.getApplication();
        // The constructor argument names the SharedPreferences file where the registration id is
        // kept; the assertions read that same file.
        GoogleCloudMessagingWrapper gcm = new GoogleCloudMessagingWrapper("VCAndroidMainActivity");

        // The service refuses an empty sender id: no token is sent or stored.
        gcm.onUnityGCMSenderId(app, "");
        idle();
        assertTrue(UnityMessages.sent("OnRegisterPushToken").isEmpty());
        assertFalse(app.getSharedPreferences("VCAndroidMainActivity", Context.MODE_PRIVATE).contains(GoogleCloudMessagingWrapper.PROPERTY_REG_ID));

        // After the first registration, the token sent to Unity and the stored value are the same
        // string.
        gcm.onUnityGCMSenderId(app, "1001");
        idle();
        String first = lastUnity("OnRegisterPushToken");
        assertFalse(first.isEmpty());
        assertEquals(first, app.getSharedPreferences("VCAndroidMainActivity", Context.MODE_PRIVATE).getString(GoogleCloudMessagingWrapper.PROPERTY_REG_ID, ""));

        // Same app version: the stored id is sent again, even for another sender.
        gcm.onUnityGCMSenderId(app, "2002");
        idle();
        assertEquals(2, UnityMessages.sent("OnRegisterPushToken").size());
        assertEquals(first, lastUnity("OnRegisterPushToken"));

        // Raising versionCode to 2 makes the stored id stale. The next call registers again, and
        // the new token replaces the stored one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        gcm.onUnityGCMSenderId(app, "2002");
        idle();
        String second = lastUnity("OnRegisterPushToken");
        assertNotEquals(first, second);
        assertEquals(second, app.getSharedPreferences("VCAndroidMainActivity", Context.MODE_PRIVATE).getString(GoogleCloudMessagingWrapper.PROPERTY_REG_ID, ""));
    }
}
