package com.dh.plugin.base.push;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

/**
 * The push plugin: the calls the SDK hands on to it.
 */
public interface IDHPush {
    void init(Activity activity, IDHSDKCallback callback);

    void exit(Activity activity, IDHSDKCallback callback);
}
