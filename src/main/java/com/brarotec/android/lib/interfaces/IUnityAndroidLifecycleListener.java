/*
 * Declares the callbacks UnityAndroidBase forwards, each with the arguments the activity received.
 * Implementers must supply every method, even for events they ignore. Permission results are not
 * part of this interface.
 */
package com.brarotec.android.lib.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IUnityAndroidLifecycleListener
{
    void onCreate(Bundle savedInstanceState);
    void onDestroy();

    void onPause();
    void onResume();
    void onStart();
    void onStop();

    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onWindowFocusChanged( boolean hasFocus );
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);

    void onKeyDown(int keyCode, KeyEvent event);
}
