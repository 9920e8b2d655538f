/*
 * Wraps the game's init callback: it forwards each init result to the game first, then reads the
 * framework config and, when auto_login is true and the channel name is not the literal "dhunion",
 * starts a login on the platform with the same callback.
 */
package com.dh.platform;

import android.app.Activity;
import android.os.Bundle;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;

class AutoLoginCallback implements IDHSDKCallback {

    private final IDHSDKCallback callback;
    private final Activity activity;
    final DHPlatform platform;

    AutoLoginCallback(DHPlatform platform, IDHSDKCallback callback, Activity activity)  {
        this.platform = platform;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
        callback.onDHSDKResult(requestCode, resultCode, resultData);
        Bundle bundle = DHFramework.getInstance().getConf(activity).DATA;
        boolean auto_login = bundle.getBoolean("auto_login", false);
        String channel_name = bundle.getString("dh_channelName");
        Log.d("auto_login:" + auto_login + "--channel_name:" + channel_name + "init:" + resultCode);
        // This check ignores resultCode, so a failed init still triggers login when auto_login is
        // set. The login result reaches the game through the same callback.
        if (auto_login && !channel_name.equals("dhunion")) {
            Log.d("do auto login");
            platform.login(activity, callback);
        }
    }
}
