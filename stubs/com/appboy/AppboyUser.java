/*
 * Stand-in for the Appboy SDK's user: each attribute set is logged, with the user's id, under the
 * tag "Appboy".
 */
package com.appboy;

import android.util.Log;

import com.appboy.enums.NotificationSubscriptionType;

public class AppboyUser {
    private final String mUserId;

    AppboyUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean setEmail(String email) {
        Log.i(Appboy.LOG_TAG, "user " + mUserId + " email: " + email);
        return true;
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        Log.i(Appboy.LOG_TAG, "user " + mUserId + " push subscription: " + type);
        return true;
    }
}
