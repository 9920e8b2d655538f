/*
 * Adapts login results using the same mapping as DHPlatform's login wrappers, forwarding each
 * result to the wrapped game callback unless that callback is null. Login failures are also
 * recorded as an Event_Login event. Successful login data is cleaned before it is forwarded.
 */
package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.log.DHLogAgent;

import org.json.JSONObject;

class LoginResultCallback implements IDHSDKCallback {

    private final IDHSDKCallback dhsdkCallback;
    private final Activity activity;
    final ExitRunnable exitRunnable;

    LoginResultCallback(ExitRunnable exitRunnable, Activity activity, IDHSDKCallback callback) {
        this.exitRunnable = exitRunnable;
        this.activity = activity;
        this.dhsdkCallback = callback;
    }

    @Override
    public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
        if (requestCode == 1) {
            if (resultCode != 0) {
                DHLogAgent.getInstance().onEvent(activity, "Event_Login", "", "fail:" + resultData);
                if (dhsdkCallback != null) {
                    dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData);
                }
            } else {
                // A parsed success has its accountview key removed before forwarding. If fromJson
                // returns null, the original data is forwarded as a failure: (1, 0, data) becomes
                // (1, 1, data).
                JSONObject result = DHJsonUtils.fromJson(resultData);
                if (result != null) {
                    result.remove("accountview");
                    if (dhsdkCallback != null) {
                        dhsdkCallback.onDHSDKResult(requestCode, resultCode, result.toString());
                    }
                } else {
                    if (dhsdkCallback != null) {
                        dhsdkCallback.onDHSDKResult(requestCode, 1, resultData);
                    }
                }
            }
        } else {
            // Results for any other request code pass through unchanged.
            if (dhsdkCallback != null) {
                dhsdkCallback.onDHSDKResult(requestCode, resultCode, resultData.toString());
            }
        }
    }
}
