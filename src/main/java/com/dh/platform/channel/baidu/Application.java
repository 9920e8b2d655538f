/*
 * Initialises the Baidu game SDK with the application object right after the framework's own
 * startup.
 */
package com.dh.platform.channel.baidu;

import com.baidu.gamesdk.BDGameSDK;
import com.dh.framework.app.DHApplication;

public class Application extends DHApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BDGameSDK.initApplication(this);
    }
}
