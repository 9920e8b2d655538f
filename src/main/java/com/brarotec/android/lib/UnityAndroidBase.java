/*
 * Extends Unity's native player activity so other components can follow its lifecycle without
 * subclassing it. Components register through addListener into a private list. Each overridden
 * callback runs the superclass version first and then passes the same arguments to every listener
 * in registration order. onKeyDown is the exception: it notifies listeners first and returns only
 * the superclass result. Static helpers reach the current Unity activity and its application
 * context, and send string messages into the Unity scene.
 */
package com.brarotec.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.brarotec.android.lib.utils.UnityLogger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.ArrayList;

public class UnityAndroidBase extends UnityPlayerNativeActivity
{
    private final static String LOG_TAG = "UnityAndroidBase";

    /**
     * Listeners in the order they are called. This class only appends to the list: a listener
     * added twice is notified twice, and none is ever removed.
     */
    private ArrayList< IUnityAndroidLifecycleListener> mListeners = new ArrayList<IUnityAndroidLifecycleListener>();

    /**
     * Reads Unity's static currentActivity on each call, so it works only after Unity has set that
     * field. It returns the application context, which outlives any single activity instance.
     */
    static public Context getUnityContext()
    {
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    static public Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public void addListener( IUnityAndroidLifecycleListener listener )
    {
        // A null listener is logged and skipped, so the dispatch loops need no null check.
        if( null == listener )
        {
        	Log.i(LOG_TAG, "addListener. Listener is null. Returning" );
            return;
        }

        UnityLogger.Info( "UnityAndroidBase addListener: " +  listener.getClass().getSimpleName() );
        mListeners.add(listener);
    }

    /**
     * Calls funcName on the scene object named GameClientManager, passing message as its string
     * argument. The object name is fixed, so that object must exist in the loaded scene to receive
     * anything.
     */
    public static void SendUnity(String funcName, String message) {
        try {
            UnityPlayer.UnitySendMessage("GameClientManager", funcName, message);

        } catch( UnsatisfiedLinkError e ) {
            // The native send throws UnsatisfiedLinkError when Unity's native library is not
            // linked. The message is then dropped after a debug log instead of the error
            // propagating.
            Log.d( LOG_TAG, "UnsatisfiedLinkError: " + e.getMessage() );
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The size is read again on each pass, so a listener that registers another during this
        // loop also gets this onCreate call. Listeners registered after the loop finishes miss it.
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onCreate( savedInstanceState );
        }

    }
    public void onDestroy() {
        super.onDestroy();

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onDestroy();
        }
    }
    public void onStart() {
        super.onStart();

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onStart();
        }
    }
    public void onStop() {
        super.onStop();

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onStop();
        }
    }
    public void onPause() {
        super.onPause();

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onResume();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only listeners that also take permission results receive them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            // A listener that implements only the lifecycle interface is skipped here without any
            // log.
            if( item instanceof ActivityCompat.OnRequestPermissionsResultCallback )
            {
                ((ActivityCompat.OnRequestPermissionsResultCallback) item).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onSaveInstanceState( outState );
        }
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onNewIntent(intent);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Here listeners run before the superclass. Their void results cannot consume the key, so the
     * superclass still sees every key press.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        for( int i = 0; i < mListeners.size(); ++i )
        {
            IUnityAndroidLifecycleListener item = mListeners.get( i );
            item.onKeyDown(keyCode, event);
        }

        // The return value comes only from the superclass, whatever the listeners did.
        return super.onKeyDown(keyCode, event);
    }
}
