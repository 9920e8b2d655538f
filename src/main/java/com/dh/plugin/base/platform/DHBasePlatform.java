/*
 * Backs each platform call (application and activity init, sign-in, pay, account, float window,
 * store query, exit) with a log line naming the concrete class and the call, and does nothing
 * else. The activity lifecycle keeps DHBasePlugin's silent bodies. No callback passed in is ever
 * invoked, so a caller of an unsupported call gets no answer at all.
 */
package com.dh.plugin.base.platform;

import android.app.Activity;
import android.app.Application;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.plugin.base.DHBasePlugin;

import java.util.ArrayList;

/**
 * A platform that supports nothing: every call is only logged and answers nothing. Platforms and
 * channels override the calls they support.
 */
public abstract class DHBasePlatform extends DHBasePlugin implements IDHPlatform {

    /**
     * getClass() gives the runtime subclass, so DefaultPlatform's pay logs "DefaultPlatform has no
     * pay".
     */
    private void unsupported(String call) {
        Log.d(getClass().getSimpleName() + " has no " + call);
    }

    @Override
    public void initApplication(Application context) {
        unsupported("initApplication");
    }

    @Override
    public void init(Activity activity, IDHSDKCallback callback) {
        unsupported("init");
    }

    @Override
    public void login(Activity activity, IDHSDKCallback callback) {
        unsupported("login");
    }

    @Override
    public void login(Activity activity, String channelName, IDHSDKCallback callback) {
        // The channel name is appended, so "demo" logs "... has no login demo", and a null name
        // shows as "null".
        unsupported("login " + channelName);
    }

    @Override
    public void logout(Activity activity, IDHSDKCallback callback) {
        unsupported("logout");
    }

    @Override
    public void pay(Activity activity, String payInfo, IDHSDKCallback callback) {
        unsupported("pay");
    }

    @Override
    public void setGameUserInfo(Activity activity, String type, String gameUserInfo) {
        unsupported("setGameUserInfo");
    }

    @Override
    public void showFloat(Activity activity) {
        unsupported("showFloat");
    }

    @Override
    public void hideFloat(Activity activity) {
        unsupported("hideFloat");
    }

    @Override
    public void querySkus(Activity activity, ArrayList<String> skus, IDHSDKCallback callback) {
        unsupported("querySkus");
    }

    @Override
    public void realNameAuth(Activity activity, IDHSDKCallback callback) {
        unsupported("realNameAuth");
    }

    @Override
    public void link(Activity activity, String channelName, IDHSDKCallback callback) {
        unsupported("link " + channelName);
    }

    @Override
    public void openUserCenter(Activity activity) {
        unsupported("openUserCenter");
    }

    /**
     * Unlike DHBasePlugin's silent exit, this one logs.
     */
    @Override
    public void exit(Activity activity, IDHSDKCallback callback) {
        unsupported("exit");
    }

    /** The base keeps no activity. */
    @Override
    public Activity getActivity() {
        // Callers get null unless a subclass overrides this.
        return null;
    }

    /** The base keeps no callback. */
    @Override
    public IDHSDKCallback getDHSDKCallback() {
        return null;
    }

    @Override
    public String sdkVersion() {
        // "0" is the version of any platform that does not override this.
        return "0";
    }
}
