package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformLoginResult;

/** Answer of the DH server's login check. */
public interface LoginCallback {
    void onResult(DHPlatformLoginResult loginResult);

    void onFailed(int errorNo, String strMsg);
}
