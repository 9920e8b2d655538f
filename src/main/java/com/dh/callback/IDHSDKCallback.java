package com.dh.callback;

/**
 * Result of an SDK request: requestCode names the request (0 init, 1 login, 2 pay, 3 exit, ...),
 * resultCode is 0 for success and non-zero for failure.
 */
public interface IDHSDKCallback {
    void onDHSDKResult(int requestCode, int resultCode, String resultData);
}
