/*
 * Tests SelneNexManager's plugin setup under Robolectric: PluginFactory's fallback to default
 * plugins, and how init gathers one report per plugin into a single callback. The manager is
 * fetched through getInstance, so reset calls onDestroy before and after each test, and no init
 * state carries from one test to the next. The init tests set dh_adName in the app's metadata so
 * that the ad slot counts as configured.
 */
package com.dh.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.PlatformTestBase;
import com.dh.platform.DHPlatform;
import com.dh.plugin.base.ad.DefaultAd;
import com.dh.plugin.base.analysis.DefaultAnalysis;
import com.dh.plugin.base.faq.DefaultFaq;
import com.dh.plugin.base.push.DefaultPush;
import com.dh.plugin.base.share.DefaultShare;
import com.dh.plugin.base.voice.DefaultVoice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelneNexManagerTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    @After
    public void reset() {
        SelneNexManager.getInstance().onDestroy(activity);
    }

    /** A plugin class that is not there gives the type's default. */
    @Test
    public void pluginFactoryFallsBackToDefaults() {
        assertSame(DHPlatform.getInstance(), PluginFactory.getPlatform());
        assertSame(DefaultAnalysis.getInstance(), PluginFactory.getAnalysis());
        assertSame(DefaultShare.getInstance(), PluginFactory.getShare());
        assertSame(DefaultAd.getInstance(), PluginFactory.getAd());
        assertSame(DefaultFaq.getInstance(), PluginFactory.getFaq());
        assertSame(DefaultPush.getInstance(), PluginFactory.getPush());
        assertSame(DefaultVoice.getInstance(), PluginFactory.getVoice());
    }

    /** InitResultHandler: one configured plugin that fails fails init, though the platform is fine. */
    @Test
    public void aConfiguredPluginThatFailsFailsInit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the ad slot configured, the expected report for slot 4 is "No.4 plugin empty ad".
        // Because that slot was asked for, the report fails the whole init with result code 1 and
        // "init fail", even though slot 1, the platform, says init ok.
        PlatformTestBase.meta(m -> m.putString("dh_adName", "admob"));
        final List<String> results = new ArrayList<String>();
        SelneNexManager.getInstance().init(activity, (requestCode, resultCode, data) ->
                results.add(requestCode + "," + resultCode + "," + data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        String result = results.get(0);
        // Results read requestCode,resultCode,message, where request 0 is init and result 1 is
        // failure.
        assertTrue(result, result.startsWith("0,1,init fail: { [1 : init ok] "));
        assertTrue(result, result.contains("[4 : No.4 plugin empty ad]"));
    }

    /** The activity goes after the failing ad reported and before the rest: the next init starts afresh. */
    @Test
    public void initAfterADestroyInMidRoundCountsOnlyItsOwnReports() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PlatformTestBase.meta(m -> m.putString("dh_adName", "admob"));
        final List<String> results = new ArrayList<String>();
        IDHSDKCallback callback = (requestCode, resultCode, data) -> results.add(requestCode + "," + resultCode + "," + data);
        SelneNexManager.getInstance().init(activity, callback);
        // Running exactly four main-looper tasks instead of idling leaves the first round half
        // done. Changing the count changes which reports land before onDestroy.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        SelneNexManager.getInstance().onDestroy(activity);
        // With dh_adName removed, the second round has no failing slot, so an ok result shows the
        // first round's ad failure was not counted in it.
        PlatformTestBase.meta(m -> m.remove("dh_adName"));
        SelneNexManager.getInstance().init(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one report: plugins still pending from the first round must not add a second
        // callback after onDestroy.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("0,0,init ok: { [1 : init ok] [2 : "));
    }
}
