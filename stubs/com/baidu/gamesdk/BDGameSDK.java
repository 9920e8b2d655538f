/*
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. Init
 * accepts the settings it is given when they hold an app id and key; login signs the player in
 * under an account derived from those settings; pay answers unpaid (-31) unless a test's own
 * setPayResult says otherwise, and login answers setLoginResult's code (default 0, signed in).
 * The exit screen is confirmed at once. The float view's account-switch listener and the
 * session-invalid listener are kept; a test's own switchAccount and endSession calls play the
 * player's switch and the service's end of the session. Each call is logged under the tag "BDGameSDK".
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    private static BDGameSDKSetting setting;
    private static String uid = "";
    private static String accessToken = "";
    private static boolean floatViewShown;
    private static int loginResult = 0;
    private static int payResult = -31;
    private static IResponse<Void> changeAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    /** Test's call: what the player does on the login screen (0 signs in, -20 cancels). */
    public static void setLoginResult(int resultCode) {
        loginResult = resultCode;
    }

    /** Test's call: what the billing answers (0 paid, -30 cancelled, -31 unpaid, -32 pending). */
    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    /** Test's call: the player switches account from the float view (0 switched, -20 cancelled). */
    public static void switchAccount(int resultCode) {
        changeAccountListener.onResponse(resultCode, resultCode == -20 ? "switch cancelled" : "account switched", null);
    }

    /** Test's call: the service ends the player's session. */
    public static void endSession() {
        accessToken = "";
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    public static void initApplication(Application application) {
        Log.i(TAG, "initApplication " + application.getPackageName());
    }

    public static void init(Activity activity, BDGameSDKSetting gameSetting, IResponse<Void> response) {
        boolean valid = gameSetting.appId > 0 && gameSetting.appKey != null && !gameSetting.appKey.isEmpty();
        setting = valid ? gameSetting : null;
        Log.i(TAG, "init app " + gameSetting.appId + " " + gameSetting.domain + " " + gameSetting.orientation
                + (valid ? " ok" : " refused"));
        response.onResponse(valid ? 0 : -10, valid ? "init success" : "app id or key missing", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "getAnnouncementInfo");
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        Log.i(TAG, "setSuspendWindowChangeAccountListener");
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        Log.i(TAG, "setSessionInvalidListener");
        sessionInvalidListener = listener;
    }

    public static void login(IResponse<Void> response) {
        if (setting == null) {
            Log.i(TAG, "login before init");
            response.onResponse(-21, "sdk not initialised", null);
        } else if (loginResult != 0) {
            Log.i(TAG, "login answered " + loginResult);
            response.onResponse(loginResult, loginResult == -20 ? "login cancelled" : "login failed", null);
        } else {
            uid = "bd" + setting.appId + "_" + Integer.toHexString(setting.appKey.hashCode());
            accessToken = UUID.randomUUID().toString();
            Log.i(TAG, "login " + uid);
            response.onResponse(0, "login success", null);
        }
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
        floatViewShown = false;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay " + order + " -> " + payResult);
        response.onResponse(payResult, payResult == 0 ? "paid" : "unpaid", order);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        Log.i(TAG, "gameExit");
        listener.onGameExit();
    }
}
