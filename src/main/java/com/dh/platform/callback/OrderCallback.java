package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformOrderResult;

/** Answer of an order call on the DH server. */
public interface OrderCallback {
    void onResult(DHPlatformOrderResult orderResult);

    void onFailed(int errorNo, String strMsg);
}
