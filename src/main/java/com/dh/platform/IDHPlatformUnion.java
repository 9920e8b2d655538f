/*
 * Base class that each channel adapter extends to receive calls routed by DHPlatform. Only pay is
 * abstract. updateUnion, initLogin, initPay and setGameUserInfo do nothing by default, logout
 * reports success by default, and exit shows a confirmation dialog by default. Adapters override
 * whichever of these their channel supports.
 */
package com.dh.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.plugin.base.platform.DHBasePlatform;

/**
 * 接入sdk规范
 */
public abstract class IDHPlatformUnion extends DHBasePlatform {

    /**
     * 更新接入方平台类实例
     *
     * @param dhPlatformUnion
     */
    public void updateUnion(IDHPlatformUnion dhPlatformUnion){

    }

    public void initLogin(Activity activity, IDHSDKCallback dhsdkCallback){

    }

    public void initPay(Activity activity, IDHSDKCallback dhsdkCallback){

    }

    /**
     * DHPlatform calls this only with an already-parsed, non-null user info object.
     */
    public void setGameUserInfo(Activity activity, String type,DHPlatformGameUserInfo gameUserInfo){}

    /**
     * 接入方实现此方法完成支付
     *
     * @param activity       activity
     * @param payInfo        根据sdk提供的统一参数封装数据
     * @param dhsdkCallback 回调sdk支付结果
     */
    public abstract void pay(Activity activity, DHPlatformPayInfo payInfo, IDHSDKCallback dhsdkCallback);


    /**
     * 默认实现：渠道无登出方法时直接回调登出成功
     *
     * @param activity       activity
     * @param dhsdkCallback 回调接口
     */
    @Override
    public void logout(Activity activity, IDHSDKCallback dhsdkCallback) {
        Log.d("渠道无主动登出方法 , 默认回调登出成功");
        // There is no null check here. DHPlatform.logout always passes its own non-null wrapper,
        // which clears link data when it receives this (4, 0) result.
        dhsdkCallback.onDHSDKResult(4, 0, "ok");
    }



    /**
     * 默认退出确认弹框
     *
     * @param activity
     * @param dhsdkCallback
     */
    @Override
    public void exit(Activity activity, final IDHSDKCallback dhsdkCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("你确定要离开吗？");
        // Because the dialog is not cancelable, back or an outside touch cannot close it. The
        // callback gets a result only through one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm reports (3, 0) and cancel reports (3, 1), both with the same
                        // message, so callers must tell them apart by resultCode.
                        dhsdkCallback.onDHSDKResult(3, 0, "exit game");
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dhsdkCallback.onDHSDKResult(3, 1, "exit game");
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
