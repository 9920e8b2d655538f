/*
 * Forwards activity lifecycle events from the Unity activity to DHUnityHelper, logging each one
 * first under the tag DhuLifecycleListener. Every forwarded call receives the activity given to
 * the constructor, except onConfigurationChanged, which passes only the configuration.
 * onSaveInstanceState, onWindowFocusChanged and onKeyDown do nothing and are not logged.
 */
package com.brarotec.android.lib.plugin.wrappers.dhunion;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.selnenex.unity.DHUnityHelper;
import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.unity3d.player.UnityPlayerNativeActivity;

public class DHUnionLifecycleListener implements IUnityAndroidLifecycleListener {

    /**
     * Set once in the constructor and handed to every forwarded call that takes an activity.
     */
    private UnityPlayerNativeActivity mMasterNativeActivity;

    private static final String LOG_TAG = "DhuLifecycleListener";

    public DHUnionLifecycleListener(UnityPlayerNativeActivity theInstance) {

        Log.d(LOG_TAG, "DHUnionLifecycleListener()");

        mMasterNativeActivity = theInstance;
    }

    /*
     * Life cycle events
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreate()");

        DHUnityHelper.onCreate(mMasterNativeActivity);
    }

    @Override
    public void onStart() {

        Log.d(LOG_TAG, "onStart()");

        DHUnityHelper.onStart(mMasterNativeActivity);
    }

    @Override
    public void onStop() {

        Log.d(LOG_TAG, "onStop()");

        DHUnityHelper.onStop(mMasterNativeActivity);
    }

    @Override
    public void onPause() {

        Log.d(LOG_TAG, "onPause()");

        DHUnityHelper.onPause(mMasterNativeActivity);
    }

    @Override
    public void onResume() {

        Log.d(LOG_TAG, "onResume()");

        DHUnityHelper.onResume(mMasterNativeActivity);
    }

    @Override
    public void onDestroy() {

        Log.d(LOG_TAG, "onDestroy()");

        DHUnityHelper.onDestroy(mMasterNativeActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration theConfig) {

        Log.d(LOG_TAG, "onConfigurationChanged()");

        DHUnityHelper.onConfigurationChanged(theConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(LOG_TAG, "onActivityResult()");

        // Request and result codes are passed on unchanged with the activity, and no filtering by
        // request code happens here.
        DHUnityHelper.onActivityResult(mMasterNativeActivity, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {

        Log.d(LOG_TAG, "onNewIntent()");

        DHUnityHelper.onNewIntent(mMasterNativeActivity, intent);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    @Override
    public void onBackPressed() {

        Log.d(LOG_TAG, "onBackPressed()");

        // The event is only forwarded. With a void return, this listener cannot report whether the
        // press was handled.
        DHUnityHelper.onBackPressed(mMasterNativeActivity);
    }
}
