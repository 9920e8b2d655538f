package com.dh.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.brarotec.vegaconflict.google.vcapplication.MainActivity;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The DH server stand-in on 127.0.0.1 with the manifest's "dh_server" pointed at it, the Baidu SDK
 * started by SplashActivity, the game activity it opens, and the SDK started through
 * DHUnityHelper.init as the game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected DHServerStandIn server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected final List<String> results = new CopyOnWriteArrayList<String>();
    protected final DHUnityHelper.IDHUnityCallback unity =
            (requestCode, resultCode, data) -> results.add(requestCode + "," + resultCode + "," + data);

    @Before
    public void startSdk() throws Exception {
        server = new DHServerStandIn();
        controller = openGame(server);
        activity = controller.get();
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

    /**
     * The China start up to the SDK's init: the SDK pointed at the server, SplashActivity's game
     * activity set up, the basic permission granted.
     */
    public static ActivityController<MainActivity> openGame(DHServerStandIn server) throws Exception {
        meta(m -> m.putString("dh_server", server.address()));
        Intent game = shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, game).setup();
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return controller;
    }

    /** Changes the installed app's meta-data. */
    public static void meta(Consumer<Bundle> change) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        change.accept(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData);
    }

    /** The activity's configuration turned a quarter. */
    public static Configuration rotated(Activity activity) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        return config;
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
