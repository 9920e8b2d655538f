package com.dh.log;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

/**
 * Records the SDK's events (init, login, pay, lifecycle) in the device log under the tag
 * "DHLogAgent", one line an event: the name, then its values.
 */
public class DHLogAgent {
    private static final String TAG = "DHLogAgent";
    private static final DHLogAgent instance = new DHLogAgent();

    private DHLogAgent() {
    }

    public static DHLogAgent getInstance() {
        return instance;
    }

    public void initLog(Activity activity, String version, String plugins) {
        android.util.Log.i(TAG, "init " + activity.getPackageName() + " sdk " + version + " " + plugins);
    }

    public void onEvent(Context context, String name, String... values) {
        android.util.Log.i(TAG, name + " " + Arrays.toString(values));
    }
}
