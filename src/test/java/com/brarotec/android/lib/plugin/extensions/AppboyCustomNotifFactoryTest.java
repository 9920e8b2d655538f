/*
 * Posts two push broadcasts with different titles and checks that only the later one stays as a
 * notification, under the tag appboy_notification.
 */
package com.brarotec.android.lib.plugin.extensions;

import static com.brarotec.android.lib.plugin.wrappers.google.TestDevice.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppboyCustomNotifFactoryTest {
    @Test
    public void eachPushReplacesTheLastNotification() {
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Fleet returned"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Base attacked"));
        // Runs the work the two broadcasts queued before the manager is checked.
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // One notification rather than two shows that the second post replaced the first, which
        // needs the same tag and id in both.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Base attacked", shadowOf(manager.getActiveNotifications()[0].getNotification()).getContentTitle());
        assertEquals("appboy_notification", manager.getActiveNotifications()[0].getTag());
    }
}
