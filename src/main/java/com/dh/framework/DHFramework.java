package com.dh.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dh.framework.exception.DHException;

/**
 * The SDK's config (the application's manifest meta-data) and its main-thread handler.
 */
public class DHFramework {
    public static final Handler MAINLOOP_HANDLER = new Handler(Looper.getMainLooper());
    private static final DHFramework instance = new DHFramework();

    private DHFramework() {
    }

    public static DHFramework getInstance() {
        return instance;
    }

    /** Runs the action now on the main thread, or posts it there from another thread. */
    public static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAINLOOP_HANDLER.post(action);
        }
    }

    /**
     * Reads the meta-data afresh on each call. A config that cannot be read is not initialised and
     * holds an empty DATA.
     */
    public DHConfig getConf(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
        } catch (Exception e) {
            new DHException(e).log();
        }
        return new DHConfig(metaData);
    }

    public static class DHConfig {
        public final Bundle DATA;
        private final boolean init;

        DHConfig(Bundle metaData) {
            this.init = metaData != null;
            this.DATA = metaData != null ? metaData : new Bundle();
        }

        public boolean isInit() {
            return init;
        }
    }
}
