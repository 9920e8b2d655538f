/*
 * Exposes a Java object to page scripts in a WebView so the page can read and update the SDK login
 * state, read app configuration, and ask the host to go back, close or log out. Login reads and
 * writes go to the one login result held by the platform singleton, which is exchanged as JSON
 * strings. Navigation requests reach the WebInteraction on the Activity's UI thread.
 */
package com.dh.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHUIHelper;
import com.dh.logsdk.log.Log;
import com.dh.platform.callback.WebInteraction;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class WebBridge {
	/**
	 * Also returned by toString, which is itself exposed to page scripts.
	 */
	public static final String JS_NAME = "CDLAndroid";
	protected Context mContext;
	protected WebView mWebView;
	protected WebInteraction mWebInteraction;
	
	public WebBridge(@NonNull Context context) {
		this(context, null, null);
	}
	
	public WebBridge(@NonNull Context context, WebView webView) {
		this(context, webView, null);
	}
	
	public WebBridge(@NonNull Context context, WebInteraction webInteraction) {
		this(context, null, webInteraction);
	}
	
	/**
	 * All other constructors delegate here; webView and webInteraction may be null, and the
	 * methods that use them check for null first.
	 */
	public WebBridge(@NonNull Context context, WebView webView, WebInteraction webInteraction) {
		mContext = context;
		mWebView = webView;
		mWebInteraction = webInteraction;
	}
	
	@Override
	@JavascriptInterface
	public String toString() {
		return JS_NAME;
	}
	
	/**
	 * 显示web页面
	 * 
	 * @param url
	 *            请求的URL
	 */
	public void webViewLoad(String url) {
		try {
			// When showNetFailed returns true the URL is not loaded; any exception is logged
			// instead of reaching the caller.
			if (DHUIHelper.showNetFailed(mContext))
				return;
			
			if (mWebView != null)
				mWebView.loadUrl(url);
		} catch (Exception e) {
			new DHException(e).log();
		}
	}
	
	// js的交互函数
	private String getJSCallback(String method, String value) {
		// For method onDHSDKResult and value ok this gives javascript:onDHSDKResult('ok'), with
		// the value placed inside single quotes.
		return "javascript:" + method + "('" + value + "')";
	}
	
	@SuppressWarnings("unused")
	private String getJSDefaultCallback(String response) {
		return getJSCallback("onDHSDKResult", response);
	}
	
	@JavascriptInterface
	public boolean isSignin() {
		return DHPlatform.getInstance().getSDKCfg().isLogin();
	}
	
	@JavascriptInterface
	public String findSigninInfo() {
		DHPlatformLoginResult loginResult = DHPlatform.getInstance().getSDKCfg().getLoginResult();
		String json = DHJsonUtils.toJson(loginResult);
		Log.d("findSigninInfo: " + json);
		return json;
	}
	
	@JavascriptInterface
	public String getAppConfig() {
		Bundle params = DHFramework.getInstance().getConf(mContext).DATA;
		Map<String, String> bindAccountParams = new HashMap<String, String>();
		// Bundle.getInt yields 0 when dh_appId is absent, so appid becomes "0"; showLogout is
		// "true" unless dh_center_logout is set.
		bindAccountParams.put("appid", "" + params.getInt("dh_appId"));
		bindAccountParams.put("mobileinfo", DHDeviceUtils.getDeviceMD5(mContext));
		bindAccountParams.put("language", params.getString("dh_language"));
		bindAccountParams.put("showLogout", "" + params.getBoolean("dh_center_logout", true));
		String configJson = DHJsonUtils.toJson(bindAccountParams);
		Log.d("getAppConfig:" + configJson);
		return configJson;
	}
	
	@JavascriptInterface
	public boolean bindAccountResult(String account, String accountid, String guestid, String mobileinfo, String token,
			String logintype, String sign, String memo, String accountview) {
		Log.d("account:" + account + ", accountid:" + accountid + ", accoutview:" + accountview);
		// Writes into the shared login result in place, so isSignin and findSigninInfo see the new
		// account at once; returns true whenever it completes.
		DHPlatformLoginResult loginResult = DHPlatform.getInstance().getSDKCfg().getLoginResult();
		loginResult.account = account;
		loginResult.accountid = accountid;
		loginResult.guestid = guestid;
		loginResult.mobileinfo = mobileinfo;
		loginResult.token = token;
		loginResult.logintype = logintype;
		loginResult.memo = memo;
		loginResult.sign = sign;
		loginResult.accountview = accountview;
		String json = DHJsonUtils.toJson(loginResult);
		Log.d("bindAccountResult:" + json);
		PlatformUtils.saveLoginResult(mContext, json);
		return true;
	}
	
	@JavascriptInterface
	public void onBack() {
		Log.d("onBack");
		// Script interface calls arrive off the UI thread, so the callback is posted to the
		// Activity; with a non-Activity context or no interaction the request is dropped.
		if (mWebInteraction != null && mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebInteraction.onBack();
				}
			});
		}
	}
	
	@JavascriptInterface
	public void webClose() {
		Log.d("webClose");
		if (mWebInteraction != null && mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWebInteraction.webClose();
				}
			});
		}
	}
	
	@JavascriptInterface
	public void logout() {
		Log.d("logout");
		// Nothing happens unless the union for the configured channel and its Activity exist;
		// webClose only posts the close, so union.logout starts before the page has closed.
		String channelName = DHFramework.getInstance().getConf(mContext).DATA.getString("dh_channelName");
		IDHPlatformUnion union = PlatformUtils.getPlatformUnion(channelName);
		if (union != null) {
			Activity logoutActivity = union.getActivity();
			if (logoutActivity != null) {
				webClose();
				IDHSDKCallback callback = union.getDHSDKCallback();
				union.logout(logoutActivity, callback);
			}
		}
	}
}
