package com.dh.plugin.base.voice;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

/**
 * The voice plugin: the calls the SDK hands on to it.
 */
public interface IDHVoice {
    void init(Activity activity, IDHSDKCallback callback);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
