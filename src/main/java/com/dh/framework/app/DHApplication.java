package com.dh.framework.app;

import android.app.Application;

import com.dh.plugin.SelneNexManager;

/**
 * The application base of an SDK game: starts the SDK's application-wide part.
 */
public class DHApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SelneNexManager.getInstance().initApplication(this);
    }
}
