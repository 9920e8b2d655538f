/*
 * Stand-in for the Appboy SDK's in-app message button: its id and the link its click opens.
 */
package com.appboy.models;

import android.net.Uri;

public class MessageButton {
    private final int mId;
    private final Uri mUri;

    public MessageButton(int id, Uri uri) {
        mId = id;
        mUri = uri;
    }

    public int getId() {
        return mId;
    }

    public Uri getUri() {
        return mUri;
    }
}
