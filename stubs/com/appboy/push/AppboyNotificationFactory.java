/*
 * Stand-in for the Appboy SDK's default notification factory: a notification with the push's
 * "title" and "body" that opens the app.
 */
package com.appboy.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.XmlAppConfigurationProvider;

public class AppboyNotificationFactory implements IAppboyNotificationFactory {
    public static final String CHANNEL_ID = "appboy_push";
    private static final AppboyNotificationFactory sInstance = new AppboyNotificationFactory();

    public static AppboyNotificationFactory getInstance() {
        return sInstance;
    }

    @Override
    public Notification createNotification(XmlAppConfigurationProvider appConfigurationProvider, Context context, Bundle notificationExtras, Bundle appboyExtras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(appConfigurationProvider.getSmallNotificationIcon())
                .setContentTitle(notificationExtras.getString("title"))
                .setContentText(notificationExtras.getString("body"))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
