package com.dh.plugin.base.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;

/**
 * Stands in when no platform is configured or found: init reports the type as missing.
 */
public class DefaultPlatform extends DHBasePlatform {
    private static final DefaultPlatform instance = new DefaultPlatform();

    public static DefaultPlatform getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(1, 0, 1, "platform", callback);
    }
}
