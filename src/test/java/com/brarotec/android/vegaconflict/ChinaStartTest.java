/*
 * Checks the China start path. The Application is VCApplication, and it logs the Baidu SDK's init
 * under BDGameSDK. SplashActivity then either opens MainActivity, or, when the Baidu init cannot
 * run, shows a toast and finishes without opening anything.
 */
package com.brarotec.android.vegaconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarotec.vegaconflict.google.vcapplication.MainActivity;
import com.dh.platform.PlatformTestBase;
import com.dh.platform.channel.baidu.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChinaStartTest {

    @Test
    public void applicationStartsBaiduAndSplashOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VCApplication);
        // The first BDGameSDK log line must be the init with the app's own package name, so the
        // Application has started Baidu before any activity exists.
        assertEquals("initApplication " + app.getPackageName(), ShadowLog.getLogsForTag("BDGameSDK").get(0).msg);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void splashShowsAToastAndClosesWhenBaiduInitFails() throws Exception {
        // Removing baidu_appKey from the installed package's meta-data is what makes the init fail
        // for the splash created next.
        PlatformTestBase.meta(m -> m.remove("baidu_appKey"));

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
    }
}
