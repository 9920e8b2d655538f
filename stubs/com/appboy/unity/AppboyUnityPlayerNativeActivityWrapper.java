/*
 * Stand-in for the Appboy Unity plugin's activity wrapper: opens a session on start, takes in-app
 * messages while resumed, and logs the in-app message events Unity reports under the tag "Appboy".
 */
package com.appboy.unity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

public class AppboyUnityPlayerNativeActivityWrapper {
    public void onCreateCalled(Activity activity) {
        Appboy.getInstance(activity);
    }

    public void onStartCalled(Activity activity) {
        Appboy.getInstance(activity).openSession(activity);
    }

    public void onResumeCalled(Activity activity) {
        AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity);
    }

    public void onPauseCalled(Activity activity) {
        AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
    }

    /**
     * This body is empty in the stub, so the session opened on start is never closed, whereas the
     * plugin closes it here.
     */
    public void onStopCalled(Activity activity) {
    }

    public void onNewIntentCalled(Intent intent, Activity activity) {
        activity.setIntent(intent);
    }

    public void logInAppMessageClick(String messageJSONString, Activity activity) {
        Log.i(Appboy.LOG_TAG, "in-app message click: " + messageJSONString);
    }

    public void logInAppMessageButtonClick(String messageJSONString, int buttonId, Activity activity) {
        Log.i(Appboy.LOG_TAG, "in-app message button " + buttonId + " click: " + messageJSONString);
    }

    public void logInAppMessageImpression(String messageJSONString, Activity activity) {
        Log.i(Appboy.LOG_TAG, "in-app message impression: " + messageJSONString);
    }
}
