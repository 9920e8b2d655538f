package com.dh.plugin.base.faq;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

/**
 * The FAQ plugin: the calls the SDK hands on to it.
 */
public interface IDHFaq {
    void init(Activity activity, IDHSDKCallback callback);

    void exit(Activity activity, IDHSDKCallback callback);

    float pluginVersion();
}
