package com.dh.plugin.base.faq;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;

/**
 * Stands in when no faq plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultFaq implements IDHFaq {
    private static final DefaultFaq instance = new DefaultFaq();

    public static DefaultFaq getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(5, 0, 1, "faq", callback);
    }

    @Override
    public void exit(Activity activity, IDHSDKCallback callback) {
    }

    @Override
    public float pluginVersion() {
        return 0f;
    }
}
