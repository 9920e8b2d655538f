package com.dh.plugin.base.push;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;

/**
 * Stands in when no push plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultPush implements IDHPush {
    private static final DefaultPush instance = new DefaultPush();

    public static DefaultPush getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(6, 0, 1, "push", callback);
    }

    @Override
    public void exit(Activity activity, IDHSDKCallback callback) {
    }
}
