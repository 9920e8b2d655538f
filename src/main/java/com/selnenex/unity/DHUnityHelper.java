/*
 * Bridges Unity scripts to the DH SDK through static methods that act on
 * UnityPlayer.currentActivity. Each request method that takes a callback stores it in the single
 * static mUnityCallback field. It then hands the SDK one shared adapter, mSdkCallback, which
 * forwards each result through callbackUnity to whichever callback is stored at that moment. A
 * later request therefore replaces the earlier callback, and any result still pending goes to the
 * newer one. The onXxx methods pass activity lifecycle events straight to the SDK and leave the
 * callback unchanged.
 */
package com.selnenex.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.logsdk.log.Log;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class DHUnityHelper {
    public final static float VERSION = 1.2f;

    public interface IDHUnityCallback {
        void onDHSDKResult(int requestCode, int resultCode, String resultJson);
    }

    /**
     * The one slot for Unity's listener, null until a request method stores one. It is overwritten
     * on each login, pay, logout, querySkus, init or exit call.
     */
    private static IDHUnityCallback mUnityCallback;

    /**
     * Passed to every SDK call in place of the Unity callback, so results are looked up in
     * mUnityCallback when they arrive, not when they were requested.
     */
    private static IDHSDKCallback mSdkCallback = new IDHSDKCallback() {
        @Override
        public void onDHSDKResult(int requestCode, int resultCode, String resultJson) {
            callbackUnity(requestCode, resultCode, resultJson);
        }
    };

    private static Activity getCurrentActivity() {
        Log.d("currentActivity:" + UnityPlayer.currentActivity);
        return UnityPlayer.currentActivity;
    }

    /**
     * The assert is checked only when the runtime enables assertions; otherwise a null activity is
     * just logged and the request goes ahead with null.
     */
    private static void checkActivity() {
        Log.d("activity:" + (getCurrentActivity() != null));
        assert getCurrentActivity() != null : "Activity is null in com.selnenex.unity.DHUnityHelper";
    }

    private static void callbackUnity(int requestCode, int resultCode, String resultJson) {
        Log.d("request:" + requestCode + ", result:" + resultCode + ", data:" + resultJson);
        // Results arriving before any callback is stored are logged and dropped.
        if (mUnityCallback != null) {
            mUnityCallback.onDHSDKResult(requestCode, resultCode, resultJson);
        }
    }

    /**
     * Stores the callback before SDK init so that results reported during init already reach
     * Unity.
     */
    public static void init(IDHUnityCallback callback) {
        Log.setPrint(true);
        Log.setError(true);
        checkActivity();
        mUnityCallback = callback;
        DHSDKHelper.getInstance().init(getCurrentActivity(), mSdkCallback);
    }

    public static void login(IDHUnityCallback callback) {
        checkActivity();
        mUnityCallback = callback;
        DHSDKHelper.getInstance().getPlatform().login(getCurrentActivity(), mSdkCallback);
    }

    public static void pay(String jsonStr, IDHUnityCallback callback) {
        checkActivity();
        mUnityCallback = callback;
        Log.d("jsonStr:" + jsonStr);
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the SDK; null
        // yields the message "payInfoJson:null is null or empty".
        if (!TextUtils.isEmpty(jsonStr)) {
            DHSDKHelper.getInstance().getPlatform().pay(getCurrentActivity(), jsonStr, mSdkCallback);
        } else {
            // request code 2 (pay), result code 1 (failed)
            callbackUnity(2, 1, "payInfoJson:" + jsonStr + " is null or empty");
        }
    }

    public static void logout(IDHUnityCallback callback) {
        checkActivity();
        mUnityCallback = callback;
        DHSDKHelper.getInstance().getPlatform().logout(getCurrentActivity(), mSdkCallback);
    }

    /**
     * Takes no callback, so the stored Unity callback is left as it was.
     */
    public static void setGameUserInfo(String type, String roleInfoJson) {
        checkActivity();
        DHSDKHelper.getInstance().getPlatform().setGameUserInfo(getCurrentActivity(), type, roleInfoJson);
    }

    public static void showFloat() {
        checkActivity();
        DHSDKHelper.getInstance().getPlatform().showFloat(getCurrentActivity());
    }

    public static void hideFloat() {
        checkActivity();
        DHSDKHelper.getInstance().getPlatform().hideFloat(getCurrentActivity());
    }

    public static void querySkus(String skuJson, IDHUnityCallback callback) {
        checkActivity();
        mUnityCallback = callback;
        Log.d("skuJson:" + skuJson);
        // The JSON is expected to be an array of strings; for example ["a","b"] becomes a list of
        // two SKUs that is passed on to the platform.
        ArrayList<String> skus = DHJsonUtils.fromJson(skuJson, ArrayList.class);
        Log.d(skus.toString());
        DHSDKHelper.getInstance().getPlatform().querySkus(getCurrentActivity(), skus, mSdkCallback);
    }

    /**
     * Lifecycle forwards use the activity given by the caller rather than
     * UnityPlayer.currentActivity.
     */
    public static void onCreate(Activity activity) {
        DHSDKHelper.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        DHSDKHelper.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        DHSDKHelper.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        DHSDKHelper.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        DHSDKHelper.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        DHSDKHelper.getInstance().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        DHSDKHelper.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        DHSDKHelper.getInstance().onNewIntent(activity, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        DHSDKHelper.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onBackPressed(Activity activity) {
        DHSDKHelper.getInstance().onBackPressed(activity);
    }

    /**
     * Unlike the other request methods, this one does not call checkActivity, so a null current
     * activity goes to the SDK without being logged.
     */
    public static void exit(IDHUnityCallback callback) {
        mUnityCallback = callback;
        DHSDKHelper.getInstance().exit(getCurrentActivity(), mSdkCallback);
    }
}
