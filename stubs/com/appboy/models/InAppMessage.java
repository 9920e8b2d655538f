/*
 * Stand-in for an in-app message as Appboy's servers send it: its link, whether it is an HTML
 * message, and its buttons.
 */
package com.appboy.models;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class InAppMessage implements IInAppMessage {
    private final Uri mUri;
    private final boolean mHtml;
    private final List<MessageButton> mButtons;

    public InAppMessage(Uri uri, boolean html, MessageButton... buttons) {
        mUri = uri;
        mHtml = html;
        mButtons = Arrays.asList(buttons);
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    public boolean isHtml() {
        return mHtml;
    }

    public List<MessageButton> getMessageButtons() {
        return mButtons;
    }
}
