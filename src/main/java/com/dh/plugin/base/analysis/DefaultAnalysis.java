package com.dh.plugin.base.analysis;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;

/**
 * Stands in when no analysis plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultAnalysis implements IDHAnalysis {
    private static final DefaultAnalysis instance = new DefaultAnalysis();

    public static DefaultAnalysis getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(2, 0, 1, "analysis", callback);
    }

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
        return 0f;
    }
}
