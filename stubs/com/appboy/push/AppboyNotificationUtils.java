/*
 * Stand-in for the Appboy SDK's push helpers: tell the app a push arrived, and wake the screen
 * when the app holds WAKE_LOCK.
 */
package com.appboy.push;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;

public class AppboyNotificationUtils {
    public static void sendPushMessageReceivedBroadcast(Context context, Bundle notificationExtras) {
        Intent received = new Intent(context.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED")
                .setPackage(context.getPackageName());
        if (notificationExtras != null) {
            received.putExtras(notificationExtras);
        }
        context.sendBroadcast(received);
    }

    public static boolean wakeScreenIfHasPermission(Context context, Bundle notificationExtras) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "appboy:push");
        lock.acquire(1000);
        return true;
    }
}
