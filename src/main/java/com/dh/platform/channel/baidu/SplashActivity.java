package com.dh.platform.channel.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.logsdk.log.Log;

/**
 * Entry screen that initializes the Baidu SDK. It then opens the game activity named by the
 * gameAcitivityName config value and finishes itself whether init succeeds or fails.
 */
public class SplashActivity extends Activity {

    private static Activity mActivity = null;

    private Class<?> mainClass=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //无菜单标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        overridePendingTransition(0, 0);
        // Static reference used as the context for BDGameSDK.init and the failure toast.
        mActivity = this;
        //初始化SDK
        initBDGameSDK();
    }

    private void initBDGameSDK(){
        DHFramework.DHConfig config=DHFramework.getInstance().getConf(this);
        String gameActivityName=config.DATA.getString("gameAcitivityName");
        try {
            // On lookup failure the error is only logged and mainClass stays null, while SDK init
            // still proceeds; its success then closes as a failure.
            mainClass= Class.forName(gameActivityName);
        }catch(Exception e){
            new DHException(e).log();
        }

        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        int appId=config.DATA.getInt("baidu_appId");
        String appKey=config.DATA.getString("baidu_appKey");

        // Defaults to true, so a missing dh_eng key selects the DEBUG domain.
        boolean isDebug=config.DATA.getBoolean("dh_eng",true);

        BDGameSDKSetting.Orientation mOrientation;
        // Defaults to true, so a missing isLandScape key gives landscape orientation.
        boolean isLandscape=config.DATA.getBoolean("isLandScape",true);

        Log.d("appId:"+appId);
        // The key is masked so its value never reaches the log.
        Log.d("appKey:" + (appKey == null ? "null" : "***"));

        mBDGameSDKSetting.setAppID(appId);// appid
        mBDGameSDKSetting.setAppKey(appKey); // appkey
        if(isDebug){
            mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.DEBUG);// 勿要删除
        }else{
            mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);// 勿要删除
        }
        //横屏和竖屏
        if(isLandscape) {
            mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
        }else {
            mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
        }
        mBDGameSDKSetting.setOrientation(mOrientation);// 屏幕方向
        BDGameSDK.init(mActivity, mBDGameSDKSetting, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // The game activity starts only when init returns 0 and its class was found. Any
                // other case shows a toast and closes without starting the game.
                switch (resultCode) {
                    case 0:// 初始化成功
                        Log.d("成功");
                        // 启动主页面
                        if (mainClass != null) {
                            Intent intent = new Intent(SplashActivity.this, mainClass);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        // no game activity to start: falls through to the failure
                    default:
                        Log.d("失败");
                        Toast.makeText(mActivity, "启动失败", Toast.LENGTH_LONG)
                                .show();
                        finish();
                }
            }
        });
    }

}
