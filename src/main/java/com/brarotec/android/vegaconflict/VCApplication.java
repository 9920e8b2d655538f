/*
 * Application subclass on top of the DH Baidu channel Application that, after the base setup,
 * installs a custom Appboy notification factory for Appboy push notifications.
 */
package com.brarotec.android.vegaconflict;

import com.appboy.Appboy;
import com.dh.platform.channel.baidu.Application;
import com.brarotec.android.lib.plugin.extensions.AppboyCustomNotifFactory;

// For Appboy Notification Handling
public class VCApplication extends Application {
	@Override
    public void onCreate(){
        super.onCreate();

        Appboy.setCustomAppboyNotificationFactory(new AppboyCustomNotifFactory());
    }
}
