/*
 * Wraps the Unity SDK's native in-app message listener singleton. Received, before-display and
 * dismissed events go straight to that singleton and use its answers. For message and button
 * clicks, the URI is first offered to the injected receiver, and the message is closed when the
 * receiver handles it. The click is then forwarded to the singleton in every case, but only the
 * receiver's result is returned.
 */
package com.brarotec.android.lib.plugin.extensions;

import android.util.Log;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;
import com.appboy.unity.AppboyUnityNativeInAppMessageManagerListener;
import com.brarotec.android.lib.interfaces.IUriReceiver;

public class AppBoyInAppMessageManagerListener implements IInAppMessageManagerListener {

    private final String TAG = "IAM_ManagerListener";
    private IUriReceiver mUriReceiver;
    public AppBoyInAppMessageManagerListener(IUriReceiver uriReceiver){
        mUriReceiver = uriReceiver;
    };

    public boolean onInAppMessageReceived(IInAppMessage inAppMessage) {
        return AppboyUnityNativeInAppMessageManagerListener.getInstance().onInAppMessageReceived(inAppMessage);
    }

    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        return AppboyUnityNativeInAppMessageManagerListener.getInstance().beforeInAppMessageDisplayed(inAppMessage);
    }

    public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
        // The receiver decides first, so a handled click closes the message before the singleton
        // hears about it.
        boolean handled = mUriReceiver.OnReceiveUri(inAppMessage.getUri());
        if(handled) {
            inAppMessageCloser.close(true);
        }
        // The singleton is called even after a close, and its return value is discarded.
        AppboyUnityNativeInAppMessageManagerListener.getInstance().onInAppMessageClicked(inAppMessage, inAppMessageCloser);
        return handled;
    }

    public boolean onInAppMessageButtonClicked(MessageButton messageButton, InAppMessageCloser inAppMessageCloser) {
        Log.d(TAG, "onInAppMessageButtonClicked");
        // This follows the same order as message clicks, using the button's own URI instead of the
        // message's.
        boolean handled = mUriReceiver.OnReceiveUri(messageButton.getUri());
        Log.d(TAG, "handled: " + handled);
        if(handled) {
            inAppMessageCloser.close(true);
        }
        AppboyUnityNativeInAppMessageManagerListener.getInstance().onInAppMessageButtonClicked(messageButton, inAppMessageCloser);
        return handled;
    }

    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
        AppboyUnityNativeInAppMessageManagerListener.getInstance().onInAppMessageDismissed(inAppMessage);
    }
}
