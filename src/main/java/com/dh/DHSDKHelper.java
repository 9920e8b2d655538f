/*
 * A process-wide facade for the game that forwards init, exit, the platform lookup and each
 * activity lifecycle call, with its arguments unchanged, to the SelneNexManager singleton. It
 * holds no state of its own, so any state the SDK keeps between calls lives in that manager.
 * Lifecycle methods take the activity as a parameter and pass it straight through. The one
 * exception is onConfigurationChanged, which carries only the new configuration.
 */
package com.dh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.SelneNexManager;
import com.dh.plugin.base.platform.IDHPlatform;

/**
 * The SDK's public entry: hands every call to SelneNexManager.
 */
public class DHSDKHelper {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    private static final DHSDKHelper instance = new DHSDKHelper();

    private DHSDKHelper() {
    }

    public static DHSDKHelper getInstance() {
        return instance;
    }

    /**
     * The manager is looked up on every call rather than cached, so the helper never keeps a
     * reference of its own to it.
     */
    private SelneNexManager manager() {
        return SelneNexManager.getInstance();
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        manager().init(activity, callback);
    }

    public IDHPlatform getPlatform() {
        return manager().getPlatform();
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        manager().exit(activity, callback);
    }

    public void onCreate(Activity activity) {
        manager().onCreate(activity);
    }

    public void onStart(Activity activity) {
        manager().onStart(activity);
    }

    public void onResume(Activity activity) {
        manager().onResume(activity);
    }

    public void onPause(Activity activity) {
        manager().onPause(activity);
    }

    public void onStop(Activity activity) {
        manager().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        manager().onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        manager().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        manager().onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        manager().onConfigurationChanged(newConfig);
    }

    public void onBackPressed(Activity activity) {
        manager().onBackPressed(activity);
    }
}
