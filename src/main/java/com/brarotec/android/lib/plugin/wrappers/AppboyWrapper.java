/*
 * Bridges the Unity activity's lifecycle to the Appboy SDK and exposes a few Appboy user calls.
 * The constructor stores the activity and a URI receiver. onCreate builds the Appboy activity
 * wrapper that the later lifecycle hooks and in-app message logging calls forward to, so onCreate
 * must run before any of them. onStart registers the activity as the in-app message container and
 * installs listeners that get the URI receiver, and onStop closes the Appboy session. The user
 * setters instead resolve Appboy from the context returned by UnityAndroidBase.getUnityContext().
 */
package com.brarotec.android.lib.plugin.wrappers;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.appboy.Appboy;
import com.appboy.enums.NotificationSubscriptionType;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.unity.AppboyUnityNativeInAppMessageManagerListener;
import com.appboy.unity.AppboyUnityPlayerNativeActivityWrapper;
import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.brarotec.android.lib.interfaces.IUriReceiver;
import com.brarotec.android.lib.plugin.extensions.AppBoyHtmlInAppMessageActionListener;
import com.brarotec.android.lib.plugin.extensions.AppBoyInAppMessageManagerListener;
import com.brarotec.android.lib.utils.UnityLogger;
import com.unity3d.player.UnityPlayerNativeActivity;

public class AppboyWrapper implements IUnityAndroidLifecycleListener
{
	private UnityPlayerNativeActivity mMasterNativeActivity;
	private AppboyUnityPlayerNativeActivityWrapper mNativeActivityWrapper;
	private IUriReceiver mUriReceiver;
	
	private static final String LOG_TAG = "AppboyWrapper";
	
	public AppboyWrapper(UnityPlayerNativeActivity theInstance, IUriReceiver uriReceiver)
	{
		mMasterNativeActivity = theInstance;
		mUriReceiver = uriReceiver;
	}
	
	/*
	 * Life cycle events
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		// A new wrapper is made on each onCreate, replacing any earlier one. The forwarding
		// methods all use this instance, so calling them before onCreate dereferences null.
		mNativeActivityWrapper = new AppboyUnityPlayerNativeActivityWrapper();
		mNativeActivityWrapper.onCreateCalled(mMasterNativeActivity);
	}
	
	@Override
	public void onStart()
	{
		mNativeActivityWrapper.onStartCalled(mMasterNativeActivity);

		// Registration runs again on every start so in-app messages attach to this activity. Both
		// custom listeners are rebuilt each time, and each receives the same URI receiver.
		AppboyUnityNativeInAppMessageManagerListener.getInstance().registerContainerActivity(mMasterNativeActivity);
		AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new AppBoyInAppMessageManagerListener(mUriReceiver));
		AppboyInAppMessageManager.getInstance().setCustomHtmlInAppMessageActionListener(new AppBoyHtmlInAppMessageActionListener(mUriReceiver));
	}
	
	@Override
	public void onStop()
	{
		mNativeActivityWrapper.onStopCalled(mMasterNativeActivity);
		// The session is closed after the wrapper's stop hook, with the activity itself as the
		// context.
		Appboy.getInstance(mMasterNativeActivity).closeSession(mMasterNativeActivity);
	}
	
	@Override
	public void onPause()
	{
		mNativeActivityWrapper.onPauseCalled(mMasterNativeActivity);
	}
	
	@Override
	public void onResume()
	{
		mNativeActivityWrapper.onResumeCalled(mMasterNativeActivity);
	
	}
	
	@Override
	public void onDestroy()
	{
	}
	
	@Override
	public void onConfigurationChanged(Configuration theConfig)
	{
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		mNativeActivityWrapper.onNewIntentCalled(intent, mMasterNativeActivity);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	}
	
	@Override
	public void onKeyDown(int keyCode, KeyEvent event)
	{
	}
	
	@Override
	public void onBackPressed()
	{
	}
	
	/**
	 * The three log methods pass the message JSON straight to the wrapper together with the
	 * activity, so they also depend on onCreate having run.
	 */
	public void logInAppMessageClick(String messageJSONString)
	{
		mNativeActivityWrapper.logInAppMessageClick(messageJSONString, mMasterNativeActivity);
	}
	
	public void logInAppMessageButtonClick(String messageJSONString, int buttonId)
	{
		mNativeActivityWrapper.logInAppMessageButtonClick(messageJSONString, buttonId, mMasterNativeActivity);
	}
	
	public void logInAppMessageImpression(String messageJSONString)
	{
		mNativeActivityWrapper.logInAppMessageImpression(messageJSONString, mMasterNativeActivity);
	}
	
	public void SetUserId(String appboyUserid) {
		UnityLogger.Info("[Appboy] Setting userid in appboy: " + appboyUserid);
		// Unlike the lifecycle hooks, the user calls resolve Appboy from the Unity context rather
		// than from the stored activity.
		Appboy.getInstance(UnityAndroidBase.getUnityContext()).changeUser(appboyUserid);
	}
	
	public void SetEmail(String email) {
		UnityLogger.Info("[Appboy] onUnityAppboyEmail : " + email);
		Appboy.getInstance(UnityAndroidBase.getUnityContext()).getCurrentUser().setEmail(email);
	}
	
	public void SwitchPushSubscription(Boolean subscribe) {
		UnityLogger.Info("[Appboy] onUnityAppboyPushSubscribe : " + subscribe);
		// The parameter is a boxed Boolean: true maps to SUBSCRIBED, false to UNSUBSCRIBED, and
		// null throws NullPointerException on unboxing.
		Appboy.getInstance(UnityAndroidBase.getUnityContext()).getCurrentUser().setPushNotificationSubscriptionType(subscribe ? NotificationSubscriptionType.SUBSCRIBED : NotificationSubscriptionType.UNSUBSCRIBED);
	}

}
