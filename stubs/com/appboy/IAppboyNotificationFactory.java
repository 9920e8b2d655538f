/*
 * Stand-in for the Appboy SDK's notification factory interface: builds the notification for a
 * push, or returns null when it has handled the push itself.
 */
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.XmlAppConfigurationProvider;

public interface IAppboyNotificationFactory {
    Notification createNotification(XmlAppConfigurationProvider appConfigurationProvider, Context context, Bundle notificationExtras, Bundle appboyExtras);
}
