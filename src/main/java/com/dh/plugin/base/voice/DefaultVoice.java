package com.dh.plugin.base.voice;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.PluginFactory;

/**
 * Stands in when no voice plugin is configured or found: init reports the type as missing, the
 * other calls do nothing.
 */
public class DefaultVoice implements IDHVoice {
    private static final DefaultVoice instance = new DefaultVoice();

    public static DefaultVoice getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        PluginFactory.reportMissingPlugin(7, 0, 1, "voice", callback);
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }
}
