/*
 * Builds a push notification with the SDK's default factory, posts it directly, sends the
 * message-received broadcast and wakes the screen if the app holds that permission. It then
 * returns null so the SDK posts nothing itself.
 */
package com.brarotec.android.lib.plugin.extensions;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.XmlAppConfigurationProvider;
import com.appboy.push.AppboyNotificationFactory;
import com.appboy.push.AppboyNotificationUtils;

public class AppboyCustomNotifFactory implements IAppboyNotificationFactory {

    private static String LOG_TAG = "CustomNotifFactory";

    @Override
    public Notification createNotification(XmlAppConfigurationProvider appConfigurationProvider, Context context, Bundle notificationExtras, Bundle appboyExtras) {
        Log.d(LOG_TAG, "createNotification");
        //  Build the notification with the default notification factory
        final Notification notification = AppboyNotificationFactory.getInstance()
                .createNotification(appConfigurationProvider, context, notificationExtras, appboyExtras);

        // The tag and id are fixed, so each new push replaces the previous one in the tray. For
        // example, two pushes in a row leave one notification showing the second.
        NotificationManagerCompat.from(context).notify("appboy_notification", 1, notification);

        // The broadcast and screen wake run only after the notification has been posted.
        AppboyNotificationUtils.sendPushMessageReceivedBroadcast(context, notificationExtras);
        AppboyNotificationUtils.wakeScreenIfHasPermission(context, notificationExtras);
        //returning null tells appboy to not notify.
        return null;
    }
}
