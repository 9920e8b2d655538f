package com.dh.platform.callback;

import com.dh.platform.entities.DHTransData;

/** Answer of a pay: the transaction with the order id it is paid under. */
public interface PayCallback {
    void onResult(DHTransData transData);

    void onFailed(int errorNo, String strMsg);
}
