package com.dh.plugin.base.share;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;
import com.dh.plugin.base.DHBasePlugin;

/**
 * Stands in when no share plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultShare extends DHBasePlugin implements IDHShare {
    private static final DefaultShare instance = new DefaultShare();

    public static DefaultShare getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(3, 0, 1, "share", callback);
    }
}
