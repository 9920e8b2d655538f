/*
 * Reacts to actions inside HTML in-app messages. Each URL that reaches onOtherUrlAction is parsed
 * into a Uri and offered to the injected receiver. When the receiver handles it, the current
 * message is hidden. Close clicks are only logged, and newsfeed and custom-event actions return
 * false without doing anything.
 */
package com.brarotec.android.lib.plugin.extensions;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IHtmlInAppMessageActionListener;
import com.brarotec.android.lib.interfaces.IUriReceiver;

public class AppBoyHtmlInAppMessageActionListener implements IHtmlInAppMessageActionListener {

    private final String TAG = "IAM_HtmlActionListener";
    private IUriReceiver mUriReceiver;

    /**
     * The receiver is stored without a null check and used by onOtherUrlAction.
     */
    public AppBoyHtmlInAppMessageActionListener(IUriReceiver uriReceiver){
        mUriReceiver = uriReceiver;
    };
    @Override
    public void onCloseClicked(IInAppMessage inAppMessage, String url, Bundle queryBundle) {
        Log.d(TAG, "onCloseClicked: s=" + url + " b=" + queryBundle.toString());
    }

    @Override
    public boolean onNewsfeedClicked(IInAppMessage inAppMessage, String url, Bundle queryBundle) {
        return false;
    }

    @Override
    public boolean onCustomEventFired(IInAppMessage inAppMessage, String url, Bundle queryBundle) {
        return false;
    }

    @Override
    public boolean onOtherUrlAction(IInAppMessage inAppMessage, String url, Bundle queryBundle) {
        Log.d(TAG, "onOtherUrlAction: s=" + url + ", b=" + queryBundle.toString());
        // Uri.parse builds a Uri without validating the string, so the receiver must cope with
        // malformed input.
        Uri uri = Uri.parse(url);
        boolean handled = mUriReceiver.OnReceiveUri(uri);
        Log.d(TAG, "handled: " + handled);
        if(handled){
            AppboyInAppMessageManager.getInstance().hideCurrentInAppMessage(false, true);
        }
        // Returns the receiver's verdict, so a false result leaves the message on screen.
        return handled;
    }
}
