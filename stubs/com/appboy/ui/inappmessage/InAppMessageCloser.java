/*
 * Stand-in for the Appboy SDK's closer handed to click listeners: closes the message it was made
 * for, if that message is still shown.
 */
package com.appboy.ui.inappmessage;

import com.appboy.models.IInAppMessage;

public class InAppMessageCloser {
    private final IInAppMessage mMessage;

    InAppMessageCloser(IInAppMessage message) {
        mMessage = message;
    }

    public void close(boolean animate) {
        AppboyInAppMessageManager manager = AppboyInAppMessageManager.getInstance();
        if (manager.isShown(mMessage)) {
            manager.hideCurrentInAppMessage(true, animate);
        }
    }
}
