package com.dh.plugin.base.ad;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;
import com.dh.plugin.base.DHBasePlugin;

/**
 * Stands in when no ad plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultAd extends DHBasePlugin implements IDHAd {
    private static final DefaultAd instance = new DefaultAd();

    public static DefaultAd getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(4, 0, 1, "ad", callback);
    }
}
