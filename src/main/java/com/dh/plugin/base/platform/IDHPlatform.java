package com.dh.plugin.base.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;

import java.util.ArrayList;

/**
 * The platform plugin: the channel's sign-in, pay and account calls, and the host activity's
 * lifecycle.
 */
public interface IDHPlatform {
    void initApplication(Application context);

    void init(Activity activity, IDHSDKCallback callback);

    void login(Activity activity, IDHSDKCallback callback);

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

    void exit(Activity activity, IDHSDKCallback callback);

    Activity getActivity();

    IDHSDKCallback getDHSDKCallback();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    String sdkVersion();

    float pluginVersion();
}
