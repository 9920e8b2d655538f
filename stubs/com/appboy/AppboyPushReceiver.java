/*
 * Stand-in for the receiver through which the Appboy SDK gets its pushes from Google Cloud
 * Messaging: the push's extras go to the notification factory set on Appboy (or the default one),
 * and a notification it returns is posted, each under its own id.
 */
package com.appboy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appboy.configuration.XmlAppConfigurationProvider;
import com.appboy.push.AppboyNotificationUtils;

public class AppboyPushReceiver extends BroadcastReceiver {
    public static final String APPBOY_EXTRAS_KEY = "extra";
    private static int sNextId = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle notificationExtras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Bundle appboyExtras = notificationExtras.getBundle(APPBOY_EXTRAS_KEY);
        Notification notification = Appboy.getNotificationFactory().createNotification(new XmlAppConfigurationProvider(context),
                context, notificationExtras, appboyExtras != null ? appboyExtras : new Bundle());
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(sNextId++, notification);
            AppboyNotificationUtils.sendPushMessageReceivedBroadcast(context, notificationExtras);
        }
    }
}
