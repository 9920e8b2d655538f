package com.dh.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.brarotec.android.vegaconflict.VCAndroidMainActivityChina;
import com.dh.DHSDKHelper;
import com.dh.platform.channel.baidu.SplashActivity;
import com.dh.server.stub.DHServerStandIn;
import com.selnenex.unity.DHUnityHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DH server stand-in on 127.0.0.1 with the manifest's "dh_server" pointed at it, the Baidu SDK
 * started by SplashActivity, and the SDK started through DHUnityHelper.init as the game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected DHServerStandIn server;
    protected VCAndroidMainActivityChina activity;
    protected final List<String> results = new CopyOnWriteArrayList<String>();
    protected final DHUnityHelper.IDHUnityCallback unity =
            (requestCode, resultCode, data) -> results.add(requestCode + "," + resultCode + "," + data);

    @Before
    public void startSdk() throws Exception {
        server = new DHServerStandIn();
        meta(m -> m.putString("dh_server", server.address()));
        Robolectric.setupActivity(SplashActivity.class);
        activity = Robolectric.setupActivity(VCAndroidMainActivityChina.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DHUnityHelper.init(unity);
        String init = next();
        assertTrue(init, init.startsWith("0,0,init ok"));
    }

    @After
    public void stopSdk() {
        BDGameSDK.setLoginResult(0);
        BDGameSDK.setPayResult(-31);
        DHSDKHelper.getInstance().exit(activity, (requestCode, resultCode, data) -> { });
        DHSDKHelper.getInstance().onDestroy(activity);
        server.stop();
    }

    /** Changes the installed app's meta-data. */
    public static void meta(Consumer<Bundle> change) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        change.accept(info.applicationInfo.metaData);
        shadowOf(pm).installPackage(info);
    }

    /** Runs the main looper, where the DH server's answers arrive, until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected String next() throws InterruptedException {
        await(() -> !results.isEmpty());
        return results.remove(0);
    }
}
