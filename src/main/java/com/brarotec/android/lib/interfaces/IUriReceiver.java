/*
 * Takes a URI and reports whether it handled it.
 */
package com.brarotec.android.lib.interfaces;

import android.net.Uri;

public interface IUriReceiver
{
    boolean OnReceiveUri(Uri uri);
}
