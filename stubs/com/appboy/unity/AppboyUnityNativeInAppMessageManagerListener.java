/*
 * Stand-in for the Appboy Unity plugin's in-app message listener: a message is shown once the
 * Unity container activity is registered, later before; clicks are left to the SDK.
 */
package com.appboy.unity;

import android.app.Activity;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class AppboyUnityNativeInAppMessageManagerListener implements IInAppMessageManagerListener {
    private static final AppboyUnityNativeInAppMessageManagerListener sInstance = new AppboyUnityNativeInAppMessageManagerListener();
    private Activity mContainerActivity;

    public static AppboyUnityNativeInAppMessageManagerListener getInstance() {
        return sInstance;
    }

    public void registerContainerActivity(Activity activity) {
        mContainerActivity = activity;
    }

    @Override
    public boolean onInAppMessageReceived(IInAppMessage inAppMessage) {
        return false;
    }

    @Override
    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        return mContainerActivity != null ? InAppMessageOperation.DISPLAY_NOW : InAppMessageOperation.DISPLAY_LATER;
    }

    @Override
    public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
        return false;
    }

    @Override
    public boolean onInAppMessageButtonClicked(MessageButton button, InAppMessageCloser inAppMessageCloser) {
        return false;
    }

    @Override
    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
    }
}
