/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here). It holds the
 * current activity and shows every message sent to the Unity side, so that a run can be read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String LOG_TAG = "UnityPlayer";
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        Log.i(LOG_TAG, line);
        System.out.println("[Unity] " + line);
    }
}
