/*
 * Stand-in for the Appboy SDK's entry point: sessions, the current user and the push notification
 * factory. What the SDK would send to Appboy's servers is logged under the tag "Appboy".
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appboy.push.AppboyNotificationFactory;

public class Appboy {
    public static final String LOG_TAG = "Appboy";

    private static Appboy sInstance;
    private static IAppboyNotificationFactory sNotificationFactory;

    private AppboyUser mCurrentUser = new AppboyUser(null);

    /**
     * The context is ignored in this stub, whereas the real getInstance uses it to set up the SDK.
     */
    public static synchronized Appboy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Appboy();
        }
        return sInstance;
    }

    public static void setCustomAppboyNotificationFactory(IAppboyNotificationFactory factory) {
        sNotificationFactory = factory;
    }

    static IAppboyNotificationFactory getNotificationFactory() {
        return sNotificationFactory != null ? sNotificationFactory : AppboyNotificationFactory.getInstance();
    }

    public void openSession(Activity activity) {
        Log.i(LOG_TAG, "session opened: " + activity.getClass().getSimpleName());
    }

    public void closeSession(Activity activity) {
        Log.i(LOG_TAG, "session closed: " + activity.getClass().getSimpleName());
    }

    public synchronized void changeUser(String userId) {
        if (userId != null && !userId.equals(mCurrentUser.getUserId())) {
            mCurrentUser = new AppboyUser(userId);
            Log.i(LOG_TAG, "user changed: " + userId);
        }
    }

    public synchronized AppboyUser getCurrentUser() {
        return mCurrentUser;
    }
}
