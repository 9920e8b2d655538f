/*
 * Adds the channel's sign-in, pay, account, float window and store queries to the activity plugin
 * calls. Results come back through the IDHSDKCallback wherever a call takes one.
 */
package com.dh.plugin.base.platform;

import android.app.Activity;
import android.app.Application;

import com.dh.callback.IDHSDKCallback;
import com.dh.plugin.base.IDHActivityPlugin;

import java.util.ArrayList;

/**
 * The platform plugin: the channel's sign-in, pay and account calls, and the host activity's
 * lifecycle.
 */
public interface IDHPlatform extends IDHActivityPlugin {
    void initApplication(Application context);

    void login(Activity activity, IDHSDKCallback callback);

    /**
     * This overload names the channel to sign in with; link takes a channel name the same way.
     */
    void login(Activity activity, String channelName, IDHSDKCallback callback);

    void logout(Activity activity, IDHSDKCallback callback);

    void pay(Activity activity, String payInfo, IDHSDKCallback callback);

    void setGameUserInfo(Activity activity, String type, String gameUserInfo);

    void showFloat(Activity activity);

    void hideFloat(Activity activity);

    void querySkus(Activity activity, ArrayList<String> skus, IDHSDKCallback callback);

    void realNameAuth(Activity activity, IDHSDKCallback callback);

    void link(Activity activity, String channelName, IDHSDKCallback callback);

    void openUserCenter(Activity activity);

    /**
     * May return null, as DHBasePlatform does.
     */
    Activity getActivity();

    IDHSDKCallback getDHSDKCallback();

    String sdkVersion();
}
