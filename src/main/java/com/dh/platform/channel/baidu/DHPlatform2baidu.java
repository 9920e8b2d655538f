/*
 * Connects the framework's platform interface to the Baidu game SDK through one eagerly created
 * instance. Login runs Baidu's login, then checkLogin sends the Baidu token and app id to the game
 * server and reports that server's answer. Pay first asks the game server for an order, then
 * startPay hands that order to Baidu's payment. Init, login, pay and exit each replace the
 * callback in mDhsdkCallback with their own argument, every SDK answer goes to that field, and
 * onDestroy clears it. The uid saved at login feeds later payments, and isLoggedOn decides whether
 * onCreate watches for expired sessions.
 */
package com.dh.platform.channel.baidu;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.callback.LoginCallback;
import com.dh.platform.callback.OrderCallback;
import com.dh.platform.constants.PlatformConstants;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DHPlatform2baidu extends IDHPlatformUnion {

    /**
     * Token of the last successful Baidu login; checkLogin overwrites it and sends it to the game
     * server as AccessToken.
     */
    private static String access_token = "";
    /**
     * Becomes true on the first successful login and is never cleared here; because it is static,
     * it outlives activity destruction and gates the session listener in onCreate.
     */
    private static boolean isLoggedOn = false;
    private static DHPlatform2baidu mDHPlatform2baidu = new DHPlatform2baidu();
    /**
     * Every asynchronous result goes here, including answers to calls started earlier, so a
     * pending login or payment reaches whichever callback the latest call stored. The first
     * argument is the result type (0 init, 1 login, 2 pay, 3 exit, 4 account switch), and the
     * second is 0 for success and 1 otherwise.
     */
    private IDHSDKCallback mDhsdkCallback = null;
    private Activity mActivity=null;
    /**
     * Set by setGameUserInfo and stamped on every payment request; it stays null if the game never
     * sets it.
     */
    private DHPlatformGameUserInfo gameUserInfo=null;
    /**
     * Baidu user id from the last successful login, reused by startPay as both the cp uid and the
     * extension info.
     */
    private String uid = "";

    private DHPlatform2baidu() {
    }

    public static DHPlatform2baidu getInstance() {
        return mDHPlatform2baidu;
    }

    @Override
    public String sdkVersion() {
        return "3.7.4";
    }

    @Override
    public void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo gameUserInfo) {
        // Only the info is kept; the activity and type arguments are ignored, and a later call
        // replaces the earlier info.
        this.gameUserInfo = gameUserInfo;
    }

    @Override
    public void init(final Activity activity,final IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;

        //getAnnouncementInfo 方法用来从百度服务器获取公告
        BDGameSDK.getAnnouncementInfo(mActivity);

        // Registered during init, before any login, so from then on an account switch made in the
        // floating window is reported as result type 4.
        setSuspendWindowChangeAccountListener();

        // Success is reported as soon as these calls return; nothing here waits for or checks an
        // SDK answer.
        this.mDhsdkCallback.onDHSDKResult(0, PlatformConstants.INIT_OK, "init ok");
    }

    /**
     * 悬浮窗切换账号回调函数
     */
    private void setSuspendWindowChangeAccountListener() {

        // Code -20 means the user backed out and is only logged; any other code is reported to the
        // game as a switch with code 0.
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                if(resultCode == -20){//cancel
                    Log.d("悬浮窗切换账号取消");
                }else{//switched
                    DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(4, 0, "悬浮窗切换账号");
                    Log.d("悬浮窗切换账号");
                }
            }
        });

    }

    @Override
    public void login(final Activity activity,final IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        this.mDhsdkCallback = dhsdkCallback;
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Log.d("login","this resultCode is "+resultCode);
                String hint;
                // Only code 0 goes on to server verification; cancel (-20) and every other code
                // both report login type 1 with code 1, and only the message tells them apart.
                switch (resultCode) {

                    // 登录成功
                    case 0:

                        checkLogin();
                        break;

                    // 登录取消
                    case -20:
                        hint="取消登录";
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(1, 1, hint);
                        break;
                    // 登录失败，需要重新登录
                    default:
                        hint="登录失败";
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(1, 1, hint);
                        break;
                }
            }
        });

    }


    /**
     * Runs after Baidu reports a login: it shows the floating window, records the token and uid,
     * then has the game server verify the token with the configured baidu_appId before any success
     * is reported.
     */
    private void checkLogin(){
        BDGameSDK.showFloatView(mActivity);
        isLoggedOn=true;
        access_token = BDGameSDK.getLoginAccessToken();
        int appId = DHFramework.getInstance().getConf(mActivity).DATA.getInt("baidu_appId");
        uid = BDGameSDK.getLoginUid();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AccessToken", access_token);
        jsonObject.addProperty("AppID", appId);
        jsonObject.addProperty("Sign", "");
        // The server's answer becomes the login result: on success the whole result object goes to
        // the game as JSON with code 0, and on a server failure its message is forwarded with code
        // 1.
        DHPlatform.getInstance().getSDKCfg().login(
                mActivity,
                jsonObject,
                new LoginCallback() {
                    @Override
                    public void onResult(DHPlatformLoginResult dhsdkResult) {

                        Gson gson = new Gson();
                        // Only serialising and delivering the result are guarded; if Gson or the
                        // success callback throws, the game gets a second report with code 1 and
                        // the exception text.
                        try {
                            String result = gson.toJson(dhsdkResult);
                            DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                    1,
                                    0,
                                    result
                            );

                        }catch(Exception e){
                            Log.d(e.getLocalizedMessage());
                            DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                    1,
                                    1,
                                    "login exception:" + e.getLocalizedMessage()
                            );
                        }
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                1,
                                1,
                                strMsg
                        );
                    }

                }
        );

    }



    @Override
    public void pay(Activity activity,final DHPlatformPayInfo dhsdkPayInfo,final IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        this.mDhsdkCallback=dhsdkCallback;

        // Stamps the stored game user info on the request, then asks the game server for an order;
        // Baidu payment starts only after the server returns one.
        dhsdkPayInfo.setGameUserInfo(gameUserInfo);
        DHPlatform.getInstance().getSDKCfg().requestOrder(
                mActivity,
                dhsdkPayInfo,
                new OrderCallback() {
                    @Override
                    public void onResult(DHPlatformOrderResult orderResult) {
                        startPay(dhsdkPayInfo,orderResult,dhsdkCallback);
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        // A failed order request reports pay type 2 with code 1 and never opens
                        // Baidu's payment.
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                2,
                                1,
                                strMsg
                        );
                    }

                }
        );
    }

    /**
     * Copies the server order into Baidu's PayOrderInfo: the server order id becomes the
     * cooperator order serial, and the server price goes in unchanged as the cent total, so a
     * price of 600 is passed as 600 cents.
     */
    private void startPay(final DHPlatformPayInfo dhsdkPayInfo, DHPlatformOrderResult orderResult, final IDHSDKCallback dhsdkCallback) {

        String cpOrderId=orderResult.getDh_order();
        String goodsName=orderResult.getProName();
        long totalAmount=orderResult.getPrice();
        // The exchange ratio comes from the game's pay info, not from the server order.
        int ratio=dhsdkPayInfo.getRate();
        //扩展信息使用登录帐号
        String extInfo=uid;

        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(cpOrderId);
        payOrderInfo.setProductName(goodsName);
        payOrderInfo.setTotalPriceCent(totalAmount);
        payOrderInfo.setRatio(ratio);
        payOrderInfo.setExtInfo(extInfo);
        payOrderInfo.setCpUid(uid);
        BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                String resultStr;
                // Only 0 is reported as success. Failure (-31), cancel (-30) and
                // submitted-with-unknown-outcome (-32) all report code 1 with different messages,
                // so the caller can tell a -32 from a failure only by its text.
                switch (resultCode) {
                    case 0:
                        resultStr = "支付成功:" + resultDesc;
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                2,
                                0,
                                resultStr
                        );
                        break;
                    case -31:
                        resultStr = "支付失败：" + resultDesc;
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                2,
                                1,
                                resultStr
                        );
                        break;
                    case -30:
                        resultStr = "取消支付";
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                2,
                                1,
                                resultStr
                        );
                        break;
                    case -32:
                        resultStr = "订单已经提交，支付结果未知";
                        DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(
                                2,
                                1,
                                resultStr
                        );
                        break;
                    // Any other code gives the game no pay result at all.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public IDHSDKCallback getDHSDKCallback() {
        return mDhsdkCallback;
    }

    @Override
    public void showFloat(Activity activity) {
        BDGameSDK.showFloatView(activity);
    }

    @Override
    public void hideFloat(Activity activity) {
        BDGameSDK.closeFloatView(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        // The session-invalid listener is registered only if a login has already succeeded in this
        // process, because the flag is static; an onCreate that runs before the first login
        // registers nothing.
        if (isLoggedOn) {
            BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    if (resultCode == 0) {
                        // An invalid session with code 0 re-runs the login flow using the stored
                        // activity and callback.
                        login(mActivity, mDhsdkCallback);
                    }
                }
            });
        }
    }
    
    @Override
    public void onResume(Activity activity) {
        BDGameSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the stored activity and callback, but the static login flag and token, the uid
        // and the singleton all survive, so a later onCreate still sees isLoggedOn.
        mActivity = null;
        mDhsdkCallback = null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){

    }

    @Override
    public void exit(final Activity activity, final IDHSDKCallback dhsdkCallback) {
        mActivity = activity;
        mDhsdkCallback = dhsdkCallback;
        // Baidu shows its exit flow, and the game receives exit type 3 with code 0 only when that
        // flow calls onGameExit.
        BDGameSDK.gameExit(mActivity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                DHPlatform2baidu.this.mDhsdkCallback.onDHSDKResult(3,
                        0, "exit game");
            }
        });
    }


}
