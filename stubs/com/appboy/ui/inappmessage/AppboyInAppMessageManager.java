/*
 * Stand-in for the Appboy SDK's in-app message manager. Messages from Appboy's servers
 * (addInAppMessage) are shown, one at a time on the UI thread, while an activity is registered;
 * the listeners it was given hear of each, and the user's taps on the shown message (the click
 * methods) go to them. A tap no listener handles changes nothing. Showing and closing are logged
 * under the tag "Appboy".
 */
package com.appboy.ui.inappmessage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.models.IInAppMessage;
import com.appboy.models.InAppMessage;
import com.appboy.ui.inappmessage.listeners.IHtmlInAppMessageActionListener;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.ArrayDeque;

public class AppboyInAppMessageManager {
    private static AppboyInAppMessageManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<IInAppMessage> mWaiting = new ArrayDeque<>();
    private IInAppMessageManagerListener mListener;
    private IHtmlInAppMessageActionListener mHtmlListener;
    private Activity mActivity;
    private IInAppMessage mShown;

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppboyInAppMessageManager();
        }
        return sInstance;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        mListener = listener;
    }

    public void setCustomHtmlInAppMessageActionListener(IHtmlInAppMessageActionListener listener) {
        mHtmlListener = listener;
    }

    public void registerInAppMessageManager(Activity activity) {
        mActivity = activity;
        showNext();
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    public void addInAppMessage(final IInAppMessage message) {
        mMainHandler.post(() -> {
            if (mListener == null || !mListener.onInAppMessageReceived(message)) {
                mWaiting.add(message);
                showNext();
            }
        });
    }

    public void hideCurrentInAppMessage(boolean dismissed, boolean animate) {
        IInAppMessage message = mShown;
        if (message == null) {
            return;
        }
        mShown = null;
        Log.i(Appboy.LOG_TAG, "in-app message closed: " + message.getUri());
        if (dismissed && mListener != null) {
            mListener.onInAppMessageDismissed(message);
        }
        showNext();
    }

    boolean isShown(IInAppMessage message) {
        return message != null && message == mShown;
    }

    /** The user taps the shown message. */
    public boolean clickInAppMessage() {
        return mShown != null && mListener != null && mListener.onInAppMessageClicked(mShown, new InAppMessageCloser(mShown));
    }

    /** The user taps a button of the shown message. */
    public boolean clickInAppMessageButton(int index) {
        if (!(mShown instanceof InAppMessage) || mListener == null) {
            return false;
        }
        return mListener.onInAppMessageButtonClicked(((InAppMessage) mShown).getMessageButtons().get(index), new InAppMessageCloser(mShown));
    }

    /** The user follows a link in the shown HTML message. */
    public boolean openHtmlInAppMessageLink(String url) {
        if (!(mShown instanceof InAppMessage) || !((InAppMessage) mShown).isHtml() || mHtmlListener == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Bundle query = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            query.putString(name, uri.getQueryParameter(name));
        }
        return mHtmlListener.onOtherUrlAction(mShown, url, query);
    }

    private void showNext() {
        while (mShown == null && mActivity != null && !mWaiting.isEmpty()) {
            IInAppMessage next = mWaiting.peek();
            InAppMessageOperation operation = mListener == null ? InAppMessageOperation.DISPLAY_NOW : mListener.beforeInAppMessageDisplayed(next);
            if (operation == InAppMessageOperation.DISPLAY_LATER) {
                return;
            }
            mWaiting.poll();
            if (operation == InAppMessageOperation.DISPLAY_NOW) {
                mShown = next;
                Log.i(Appboy.LOG_TAG, "in-app message shown: " + next.getUri());
            }
        }
    }
}
