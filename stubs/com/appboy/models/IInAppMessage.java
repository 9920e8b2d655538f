/*
 * Stand-in for the Appboy SDK's in-app message interface: the link its click opens.
 */
package com.appboy.models;

import android.net.Uri;

public interface IInAppMessage {
    Uri getUri();
}
