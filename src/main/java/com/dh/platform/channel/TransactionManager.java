/*
 * Runs login and payment requests against the platform server and records orders in a local
 * transaction database. Login posts the stored cpData to a check URL and fills one static login
 * result shared by every instance. Payments build a DHTransData from the pay info and
 * configuration. sendOrderRequest then posts it and sends any response other than result 1 to
 * onFailed, where most callers decrement retryCount and resend on the transaction thread until it
 * drops below zero. A false openPay flag stops the pay entry points before any request.
 */
package com.dh.platform.channel;

import android.content.Context;
import android.os.Bundle;

import com.dh.framework.DHFramework;
import com.dh.framework.callback.DHHttpCallBack;
import com.dh.framework.exception.DHException;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHHttpUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHResourceUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.framework.utils.DHUIHelper;
import com.dh.framework.widget.DHLoadingDialog;
import com.dh.log.DHLogAgent;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.callback.LoginCallback;
import com.dh.platform.callback.OrderCallback;
import com.dh.platform.callback.PayCallback;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.dh.platform.utils.PlatformUtils;
import com.dh.platform.utils.TransactionDb;
import com.dh.server.DHUrl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易管理
 */
public class TransactionManager {
	/**
	 * Static, so every TransactionManager and every caller of getLoginResult share and mutate this
	 * one object; clearLogin and parseLoginJson reset it in place.
	 */
	private static final DHPlatformLoginResult loginResult = new DHPlatformLoginResult();
	/**
	 * Game payload from the last loginWithChannel call, sent as cpdata by loginRequest and emptied
	 * by clearLogin.
	 */
	public String cpData = "";
	
	public TransactionManager() {
		
	}
	
	private boolean isInitialized(Context context) {
		return DHFramework.getInstance().getConf(context).isInit();
	}
	
	private Bundle getConfBundle(Context context) {
		return DHFramework.getInstance().getConf(context).DATA;
	}
	
	public DHPlatformLoginResult getLoginResult() {
		return loginResult;
	}
	
	public boolean isLogin() {
		return loginResult.isLogin();
	}
	
	public void clearLogin() {
		cpData = "";
		loginResult.clear();
	}
	
	public void login(Context context, JsonObject jsonObject, LoginCallback loginCallback) {
		loginWithChannel(context, -1, "", jsonObject, loginCallback);
	}
	
	public void loginWithChannel(Context context, int channelId, String loginCheckUrl, JsonObject jsonObject,
			LoginCallback loginCallback) {
		if (!isInitialized(context)) {
			loginCallback.onFailed(-1, "init params fail");
		} else {
			try {
				// A null jsonObject throws here and is caught, leaving cpData empty rather than
				// failing the login.
				cpData = jsonObject.toString();
			} catch (Exception e) {
				new DHException(e).log();
				cpData = "";
			}
			// -1 means no channel was passed, so the configured dh_channelId is used; the resolved
			// id is stored through PlatformUtils before either branch runs.
			if (channelId == -1) {
				channelId = getConfBundle(context).getInt("dh_channelId");
			}
			PlatformUtils.setChannelId(context, channelId);
			
			String channelName = getConfBundle(context).getString("dh_channelName");
			// For the dhunion channel no request is made and the shared login result is returned
			// as it stands, even if it holds no login.
			if ("dhunion".equals(channelName)) {
				loginCallback.onResult(loginResult);
			} else {
				loginRequest(context, channelId, loginCheckUrl, loginCallback);
			}
		}
	}
	
	/**
	 * Public and callable directly, so it resolves channel -1 from configuration again; an empty
	 * loginCheckUrl falls back to the default check URL.
	 */
	public void loginRequest(final Context context, int channelId, String loginCheckUrl, final LoginCallback loginCallback) {
		int gameid = getConfBundle(context).getInt("dh_appId");
		boolean isdebug = getConfBundle(context).getBoolean("dh_eng");
		String invitecode = getConfBundle(context).getString("dh_regCode", "");
		if (channelId == -1) {
			channelId = getConfBundle(context).getInt("dh_channelId");
		}
		
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("cpdata", cpData);
		params.put("appid", "" + gameid);
		params.put("channel", "" + channelId);
		params.put("isdebug", "" + isdebug);
		params.put("invitecode", invitecode);
		
		String finalUrl;
		if (DHTextUtils.isEmpty(loginCheckUrl)) {
			finalUrl = DHUrl.loginCheckUrl(context);
		} else {
			finalUrl = loginCheckUrl;
		}
		
		DHLogAgent.getInstance().onEvent(context, "Event_Login", "", params.toString());
		DHHttpUtils.post(context, finalUrl, params, new DHHttpCallBack<String>(context) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Log.d(result);
				
				// Only a parsed result of 1 is a success; the shared login result is saved as JSON
				// before the callback receives it.
				if (parseLoginJson(result)) {
					PlatformUtils.saveLoginResult(context, DHJsonUtils.toJson(loginResult));
					if (loginCallback != null)
						loginCallback.onResult(loginResult);
				} else {
					if (loginCallback != null)
						loginCallback.onFailed(-1, result);
				}
			};
			
			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				DHUIHelper.showConnectionFailed(context, strMsg);
				if (loginCallback != null)
					loginCallback.onFailed(-1, strMsg);
			};
		});
	}
	
	private boolean parseLoginJson(String json) {
		boolean isSuccess = false;
		try {
			JSONObject jobj = new JSONObject(json);
			// getInt throws when result is missing or not a number, which lands in the catch and
			// returns false; any value other than 1 also returns false and leaves the login result
			// untouched.
			int result = jobj.getInt("result");
			if (result == 1) {
				String accountid = jobj.optString("uid", "");
				String account = jobj.optString("uname", "");
				String logintype = jobj.optString("logintype", "");
				String token = jobj.optString("token", "");
				String sign = jobj.optString("sign", "");
				String memo = jobj.optString("memo", "");
				String timestamp = "";
				
				Log.d("memo:" + memo);
				
				loginResult.clear();
				loginResult.logintype = logintype;
				loginResult.token = token;
				loginResult.sign = sign;
				loginResult.memo = memo;
				loginResult.timestamp = timestamp;
				
				// Visitor logins store the returned name and uid as mobileinfo and guestid instead
				// of account and accountid, so only one pair is filled after the clear above.
				if (logintype.equals("LoginType_Quick_Visitor")) {
					loginResult.mobileinfo = account;
					loginResult.guestid = accountid;
				} else {
					loginResult.accountid = accountid;
					loginResult.account = account;
				}
				
				isSuccess = true;
			}
			
		} catch (JSONException e) {
			new DHException(e).log();
		}
		return isSuccess;
	}
	
	/**
	 * Shared by both pay paths: an empty payurl falls back to the request-order URL and channel -1
	 * to PlatformUtils.getChannelId, and numeric fields are stored as strings.
	 */
	private DHTransData buildTransData(Context context, int channelId, String payurl, DHPlatformPayInfo dhsdkPayInfo) {
		// 请求地址
		String finalPayurl = DHTextUtils.isEmpty(payurl) ? DHUrl.getRequestOrderUrl(context) : payurl;
		
		// 渠道
		int finalChannel = (channelId == -1 ? PlatformUtils.getChannelId(context) : channelId);
		
		// 游戏ID
		Bundle params = getConfBundle(context);
		int game_id = params.getInt("dh_appId");
		
		// 交易参数
		int area_id = dhsdkPayInfo.getAreaId();
		String user_id = dhsdkPayInfo.getUid();
		String role_id = dhsdkPayInfo.getRoleId();
		String pro_id = dhsdkPayInfo.getProId();
		int pro_num = dhsdkPayInfo.getProNum();
		int price = dhsdkPayInfo.getPrice();
		
		// 交易数据
		DHTransData transObj = new DHTransData();
		
		// 业务数据
		transObj.setGameid(game_id + "");
		transObj.setAreaid(area_id + "");
		transObj.setUserid(user_id);
		transObj.setUsername(dhsdkPayInfo.getUname());
		transObj.setRoleid(role_id + "");
		transObj.setProid(pro_id + "");
		transObj.setProname(dhsdkPayInfo.getProName());
		transObj.setPronum(pro_num + "");
		transObj.setPrice(price + "");
		transObj.setChannel(finalChannel + "");
		
		transObj.setMemo(dhsdkPayInfo.getMemo());
		transObj.setSdkmemo(dhsdkPayInfo.getSdk_memo());
		
		// 路由数据
		transObj.setPayurl(finalPayurl);
		// Failure handlers decrement and then resend while the count is at least 0: failures leave
		// 2, 1 and 0, each followed by a resend, and the fourth failure leaves -1, so at most four
		// requests go out.
		transObj.retryCount = 3;
		
		Log.d("request order:" + transObj.toString());
		return transObj;
	}
	
	public void pay(Context context, DHPlatformPayInfo dhsdkPayInfo, PayCallback orderCallback) {
		payWithChannel(context, -1, "", dhsdkPayInfo, orderCallback);
	}
	
	public void payWithChannel(Context context, int channelId, String payurl, DHPlatformPayInfo dhsdkPayInfo,
			PayCallback orderCallback) {
		final DHLoadingDialog dialog = new DHLoadingDialog(context);
		dialog.showDialog();
		
		// openPay defaults to true when absent; when false the dialog just shown is dismissed and
		// no request is sent.
		boolean openPay = getConfBundle(context).getBoolean("openPay", true);
		if (openPay == false) {
			dialog.dismissDialog();
			orderCallback.onFailed(-1, "充值系统已关闭");
		} else {
			DHTransData trans = buildTransData(context, channelId, payurl, dhsdkPayInfo);
			submitOrder(context, orderCallback, dialog, trans);
		}
	}
	
	/**
	 * Sends request-order data once, with no resends and no database write; success needs a
	 * non-empty dh_order from the server.
	 */
	public void submitOrder(final Context context, final PayCallback orderCallback, final DHLoadingDialog dialog,
			final DHTransData data) {
		sendOrderRequest(context, data, true, false, new OrderCallback() {
			@Override
			public void onResult(DHPlatformOrderResult orderResult) {
				String dhorder = orderResult.getDh_order();
				if (!DHTextUtils.isEmpty(dhorder)) {
					data.dhorder = dhorder;
					data.isSDKOrder = false;
					orderCallback.onResult(data);
				} else {
					DHUIHelper.ShowToast(context, DHResourceUtils.getString("dh_err_add_order", context));
					orderCallback.onFailed(-1, "add requested order db failed");
				}
				
				dialog.dismissDialog();
			}
			
			@Override
			public void onFailed(int errorNo, String strMsg) {
				DHUIHelper.showConnectionFailed(context, strMsg);
				dialog.dismissDialog();
				orderCallback.onFailed(errorNo, strMsg);
			}
		});
	}
	
	public void payDefault(Context context, DHPlatformPayInfo dhsdkPayInfo, PayCallback orderCallback) {
		payOrder(context, -1, "", dhsdkPayInfo, orderCallback);
	}
	
	public void payOrder(final Context context, int channelId, String payurl, final DHPlatformPayInfo dhsdkPayInfo,
			final PayCallback orderCallback) {
		final DHLoadingDialog dialog = new DHLoadingDialog(context);
		dialog.showDialog();
		
		boolean openPay = getConfBundle(context).getBoolean("openPay", true);
		if (openPay == false) {
			dialog.dismissDialog();
			orderCallback.onFailed(-1, "充值系统已关闭");
		} else {
			DHTransData data = buildTransData(context, channelId, payurl, dhsdkPayInfo);
			
			// isCP defaults to false, so without that key the SDK path with its local-id fallback
			// is taken.
			boolean isCP = getConfBundle(context).getBoolean("isCP", false);
			if (isCP) {
				submitCpOrder(context, orderCallback, dialog, data);
				return;
			}
			/**
			 * 不是cp模式，sdk下单
			 */
			submitSdkOrder(context, orderCallback, dialog, data);
			
		}
	}
	
	/**
	 * The CP path needs both a server order number and a database row; an empty dh_order leaves
	 * rowID at 0 and reports failure, and failed requests are not resent.
	 */
	public void submitCpOrder(final Context context, final PayCallback orderCallback, final DHLoadingDialog dialog,
			final DHTransData data) {
		sendOrderRequest(context, data, true, false, new OrderCallback() {
			@Override
			public void onResult(DHPlatformOrderResult orderResult) {
				// 交易成功与否
				String dhorder = orderResult.getDh_order();
				long rowID = 0;
				if (!DHTextUtils.isEmpty(dhorder)) {
					data.dhorder = dhorder;
					data.isSDKOrder = false;
					// 插入交易数据
					TransactionDb transDb = TransactionDb.getInstance(context);
					rowID = transDb.addRequestedOrder(data);
				}
				
				dialog.dismissDialog();
				
				if (rowID > 0) {
					orderCallback.onResult(data);
				} else {
					DHUIHelper.ShowToast(context, DHResourceUtils.getString("dh_err_add_order", context));
					orderCallback.onFailed(-1, "add requested order db failed");
				}
			}
			
			@Override
			public void onFailed(int errorNo, String strMsg) {
				DHUIHelper.showConnectionFailed(context, strMsg);
				dialog.dismissDialog();
				orderCallback.onFailed(errorNo, strMsg);
			}
		});
	}
	
	public void submitSdkOrder(final Context context, final PayCallback orderCallback, final DHLoadingDialog dialog,
			final DHTransData data) {
		sendOrderRequest(context, data, true, false, new OrderCallback() {
			@Override
			public void onResult(DHPlatformOrderResult orderResult) {
				// 交易成功与否
				String dhorder = orderResult.getDh_order();
				if (!DHTextUtils.isEmpty(dhorder)) {
					data.dhorder = dhorder;
					data.isSDKOrder = false;
				} else {
					// When the server answers result 1 but with no order number, a local id is
					// built and the order is flagged as SDK-made instead of failing.
					data.dhorder = buildOrderId(context, data);
					data.isSDKOrder = true;
				}
				// 插入交易数据
				TransactionDb transDb = TransactionDb.getInstance(context);
				long rowID = transDb.addRequestedOrder(data);
				dialog.dismissDialog();
				
				if (rowID > 0) {
					orderCallback.onResult(data);
				} else {
					orderCallback.onFailed(-1, "add requested order db failed");
				}
			}
			
			@Override
			public void onFailed(int errorNo, String strMsg) {
				// Server rejections reach here too, because sendOrderRequest routes any result
				// other than 1 to onFailed. Passing this keeps the same handler, so the count
				// carries across attempts. Once the resends run out, the order is still stored
				// under a local id and reported as success if the insert works.
				data.retryCount--;
				if (data.retryCount >= 0) {
					retryTransDelayed(context, data, true, false, this);
				} else {
					data.dhorder = buildOrderId(context, data);
					data.isSDKOrder = true;
					// 插入交易数据
					TransactionDb transDb = TransactionDb.getInstance(context);
					if (transDb.addRequestedOrder(data) > 0) {
						dialog.dismissDialog();
						orderCallback.onResult(data);
					} else {
						DHUIHelper.showConnectionFailed(context, strMsg);
						dialog.dismissDialog();
						orderCallback.onFailed(errorNo, strMsg);
					}
				}
			}
		});
	}
	
	/**
	 * Joins user id, price and channel with underscores, then appends the device string and
	 * current milliseconds with no separator. For user u1, price 600, channel 5, device string D
	 * and time T the result is u1_600_5_DT. Past 230 characters it is rebuilt without D as
	 * u1_600_5_T.
	 */
	public String buildOrderId(Context context, DHTransData data) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(data.getUserid());
		strBuilder.append("_");
		strBuilder.append(data.getPrice());
		strBuilder.append("_");
		strBuilder.append(data.getChannel());
		strBuilder.append("_");
		strBuilder.append(DHDeviceUtils.getDeviceMD5(context));
		strBuilder.append(System.currentTimeMillis());
		String dhorder = strBuilder.toString();
		if (dhorder.length() > 230) {
			strBuilder.delete(0, strBuilder.length());
			strBuilder.append(data.getUserid());
			strBuilder.append("_");
			strBuilder.append(data.getPrice());
			strBuilder.append("_");
			strBuilder.append(data.getChannel());
			strBuilder.append("_");
			strBuilder.append(System.currentTimeMillis());
			dhorder = strBuilder.toString();
		}
		return dhorder;
	}
	
	/**
	 * 校验订单
	 * 
	 * @param context
	 * @param data
	 * @param orderCallback
	 */
	public void verifyOrder(final Context context, final DHTransData data, final OrderCallback orderCallback) {
		final DHLoadingDialog dialog = new DHLoadingDialog(context);
		dialog.showDialog();
		
		// 请求地址
		data.setPayurl(DHUrl.getOrderUrl(context));
		// Resets the URL and count on the passed object, so a DHTransData reused from an earlier
		// call starts fresh; server data rather than request-order data is sent.
		data.retryCount = 3;
		
		Log.d("verify order:" + data.toString());
		sendOrderRequest(context, data, false, false, new OrderCallback() {
			@Override
			public void onResult(DHPlatformOrderResult orderResult) {
				dialog.dismissDialog();
				orderCallback.onResult(orderResult);
			}
			
			@Override
			public void onFailed(int errorNo, String strMsg) {
				data.retryCount--;
				if (data.retryCount >= 0) {
					retryTransDelayed(context, data, false, false, this);
				} else {
					// Uses the application context for the failure notice rather than the caller's
					// context.
					DHUIHelper.showConnectionFailed(context.getApplicationContext(), strMsg);
					dialog.dismissDialog();
					orderCallback.onFailed(errorNo, strMsg);
				}
			}
		});
	}
	
	/**
	 * 查询订单
	 * 
	 * @param context
	 * @param data
	 * @param orderCallback
	 */
	public void queryOrder(final Context context, final DHTransData data, final OrderCallback orderCallback) {
		
		data.setPayurl(DHUrl.getOrderUrl(context));
		// Ten resends 4000 ms apart allow up to eleven requests and about 40 seconds of waiting
		// before onFailed; no dialog is shown.
		data.retryCount = 10;
		sendOrderRequest(context, data, false, false, new OrderCallback() {
			@Override
			public void onResult(DHPlatformOrderResult orderResult) {
				orderCallback.onResult(orderResult);
			}
			
			@Override
			public void onFailed(int errorNo, String strMsg) {
				data.retryCount--;
				if (data.retryCount >= 0) {
					retryTransAfter(context, data, 4000L, this);
				} else {
					orderCallback.onFailed(errorNo, strMsg);
				}
			}
		});
	}
	
	/**
	 * 提交订单到服务器
	 * 
	 * @param context
	 * @param dhsdkPayInfo
	 * @param orderCallback
	 */
	public void requestOrder(final Context context, DHPlatformPayInfo dhsdkPayInfo, final OrderCallback orderCallback) {
		requestOrderWithChannel(context, -1, "", dhsdkPayInfo, orderCallback);
	}
	
	/**
	 * 提交订单到服务器
	 * 
	 * @param context
	 * @param channelId
	 * @param payurl
	 * @param dhsdkPayInfo
	 * @param orderCallback
	 */
	public void requestOrderWithChannel(final Context context, int channelId, String payurl,
			final DHPlatformPayInfo dhsdkPayInfo, final OrderCallback orderCallback) {
		if (!isInitialized(context)) {
			orderCallback.onFailed(-1, "init params fail");
		} else {
			final DHLoadingDialog dialog = new DHLoadingDialog(context);
			dialog.showDialog();
			
			boolean openPay = getConfBundle(context).getBoolean("openPay", true);
			if (openPay == false) {
				dialog.dismissDialog();
				orderCallback.onFailed(-1, "充值系统已关闭");
			} else {
				// 请求地址
				String finalPayurl = DHTextUtils.isEmpty(payurl) ? DHUrl.getOrderUrl(context) : payurl;
				
				// 游戏ID
				Bundle params = getConfBundle(context);
				int game_id = params.getInt("dh_appId");
				
				// 交易参数
				int area_id = dhsdkPayInfo.getAreaId();
				String user_id = dhsdkPayInfo.getUid();
				String role_id = dhsdkPayInfo.getRoleId();
				String pro_id = dhsdkPayInfo.getProId();
				int pro_num = dhsdkPayInfo.getProNum();
				int price = dhsdkPayInfo.getPrice();
				
				// 请求渠道号
				int finalChannel = (channelId == -1 ? PlatformUtils.getChannelId(context) : channelId);
				
				// 保存来自CP的数据
				final DHTransData data = new DHTransData();
				
				// 业务数据
				data.setGameid(game_id + "");
				data.setAreaid(area_id + "");
				data.setUserid(user_id);
				data.setUsername(dhsdkPayInfo.getUname());
				data.setRoleid(role_id + "");
				data.setProid(pro_id + "");
				data.setProname(dhsdkPayInfo.getProName());
				data.setPronum(pro_num + "");
				data.setPrice(price + "");
				data.setChannel(finalChannel + "");
				
				data.setMemo(dhsdkPayInfo.getMemo());
				data.setSdkmemo(dhsdkPayInfo.getSdk_memo());
				
				// 路由数据
				data.setPayurl(finalPayurl);
				
				// 编号
				long dbTransId = TransactionDb.getInstance(context).addTrans(data);
				if (dbTransId > 0) {
					data.setId(dbTransId);
				}
				// 设置差错次数
				data.retryCount = 3;
				
				Log.d("add current trans, " + data);
				
				sendOrderRequest(context, data, false, false, new OrderCallback() {
					@Override
					public void onResult(DHPlatformOrderResult orderResult) {
						// 删除标记交易
						TransactionDb.getInstance(context).deleteTrans(data.getId());
						Log.d("del current trans, " + data);
						
						dialog.dismissDialog();
						orderCallback.onResult(orderResult);
					}
					
					@Override
					public void onFailed(int errorNo, String strMsg) {
						data.retryCount--;
						if (data.retryCount >= 0) {
							retryTransDelayed(context, data, false, false, this);
						} else {
							DHUIHelper.showConnectionFailed(context, strMsg);
							dialog.dismissDialog();
							orderCallback.onFailed(errorNo, strMsg);
						}
					}
				});
			}
		}
	}
	
	private void retryTransDelayed(final Context context, final DHTransData data, final boolean isRequestOrder,
			final boolean isShowDialog, final OrderCallback orderCallback) {
		// Runs on the platform's transaction thread, so the one-second sleep does not block the
		// caller; if interrupted, only an error is logged and no callback fires.
		final long sleepTime = 1000L;
		DHPlatform.getInstance().executeTransThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(sleepTime);
					
					Log.d("retry current trans, delay: " + sleepTime + "ms, " + data);
					sendOrderRequest(context, data, isRequestOrder, isShowDialog, orderCallback);
				} catch (InterruptedException e) {
					Log.e("interrupt upload, delay: " + sleepTime + "ms, " + data);
				}
			}
		});
	}
	
	/**
	 * 校验订单请求，再次请求
	 * 
	 * @param context
	 * @param data
	 * @param delayUpload
	 */
	public void retryTransAfter(final Context context, final DHTransData data, final long delayUpload,
			final OrderCallback callback) {
		// Works like retryTransDelayed but with a caller-chosen delay, and it always sends server
		// data rather than request-order data.
		DHPlatform.getInstance().executeTransThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delayUpload);
					Log.d("tryUpload, sleep: " + delayUpload + "ms, " + data);
					sendOrderRequest(context, data, false, false, callback);
				} catch (InterruptedException e) {
					Log.e("interrupt upload, delay:" + delayUpload + "ms, " + data);
				}
			}
		});
	}
	
	/**
	 * 请求服务器
	 * 
	 * @param context
	 * @param data
	 * @param orderCallback
	 */
	public void sendOrderRequest(final Context context, final DHTransData data, final boolean isRequestOrder,
			final boolean isShowDialog, final OrderCallback orderCallback) {
		ConcurrentHashMap<String, String> params;
		// Request-order data is used for placing orders; server data is used for verify, query and
		// requestOrderWithChannel.
		if (isRequestOrder) {
			params = data.getRequestOrderData();
		} else {
			params = data.getServerData();
		}
		
		DHLogAgent.getInstance().onEvent(context, "Event_Pay", "", params.toString(),
				data.getUserid(), data.getAreaid(), data.getRoleid());
		DHHttpUtils.post(context, data.getPayurl(), params, new DHHttpCallBack<String>(context, isShowDialog) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				Log.d("result : " + json);
				Gson gson = new Gson();
				try {
					DHPlatformOrderResult orderResult = gson.fromJson(json, DHPlatformOrderResult.class);
					// A null parse, such as from an empty body, keeps result at -1; any result
					// other than 1 goes to onFailed with the server's result as the code and the
					// raw JSON as the message.
					int result = -1;
					if (orderResult != null) {
						result = orderResult.getResult();
					}
					if (orderCallback != null) {
						if (result == 1) {
							orderCallback.onResult(orderResult);
						} else {
							orderCallback.onFailed(result, json);
						}
					}
				} catch (JsonSyntaxException e) {
					// A malformed body is reported as code -1 with the parser's message.
					new DHException().log();
					if (orderCallback != null)
						orderCallback.onFailed(-1, e.getLocalizedMessage());
				}
			}
			
			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				if (orderCallback != null)
					orderCallback.onFailed(errorNo, strMsg);
			}
		});
	}
}
