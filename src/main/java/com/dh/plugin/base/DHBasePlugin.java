/*
 * Gives activity plugins empty bodies for exit and for each lifecycle call, plus version 0, so a
 * subclass writes only the calls it handles.
 */
package com.dh.plugin.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;

/**
 * A plugin that does nothing with the calls the SDK hands on; plugins override the ones they use.
 */
public abstract class DHBasePlugin implements IDHActivityPlugin {
    /**
     * init is left abstract here, so each concrete subclass has to supply it; DefaultAd,
     * DefaultAnalysis and DefaultShare use it to report their type as missing.
     */
    @Override
    public void exit(Activity activity, IDHSDKCallback callback) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public float pluginVersion() {
        // 0 is the version reported by any plugin that does not override this.
        return 0f;
    }
}
