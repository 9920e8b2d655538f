package com.dh.plugin.base.analysis;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;
import com.dh.plugin.base.DHBasePlugin;

/**
 * Stands in when no analysis plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultAnalysis extends DHBasePlugin implements IDHAnalysis {
    private static final DefaultAnalysis instance = new DefaultAnalysis();

    public static DefaultAnalysis getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(2, 0, 1, "analysis", callback);
    }
}
