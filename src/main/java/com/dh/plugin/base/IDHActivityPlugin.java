package com.dh.plugin.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;

/**
 * A plugin that follows the host activity: init and exit, the lifecycle calls the SDK hands on,
 * and its version.
 */
public interface IDHActivityPlugin {
    void init(Activity activity, IDHSDKCallback callback);

    void exit(Activity activity, IDHSDKCallback callback);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    float pluginVersion();
}
