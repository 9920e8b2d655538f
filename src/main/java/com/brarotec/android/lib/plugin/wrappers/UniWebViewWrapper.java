/*
 * Passes three host activity callbacks (pause, resume and destroy) on to the web view plugin and
 * leaves the others empty. Each forwarded call passes UnityPlayer.currentActivity, not an activity
 * argument, so the plugin acts on whichever activity Unity currently records as its own.
 */
package com.brarotec.android.lib.plugin.wrappers;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.unity3d.player.UnityPlayer;
import com.uniwebview.UniWebViewPlugin;

/**
 * Forwards the host activity's pause, resume and destroy to the UniWebView Unity plugin, so that
 * its web views follow the activity.
 */
public class UniWebViewWrapper implements IUnityAndroidLifecycleListener
{
	/**
	 * These empty bodies only satisfy the listener interface, so the plugin never hears of create,
	 * start, stop, back, configuration, focus, intent, result, save or key events.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){}
	@Override
	public void onStart(){}
	@Override
	public void onStop(){}

	@Override
	public void onPause()
	{
		UniWebViewPlugin.onActivityPause(UnityPlayer.currentActivity);
	}

	@Override
	public void onResume()
	{
		UniWebViewPlugin.onActivityResume(UnityPlayer.currentActivity);
	}

	@Override
	public void onDestroy()
	{
		UniWebViewPlugin.onActivityDestroy(UnityPlayer.currentActivity);
	}

	@Override
	public void onBackPressed(){}
	@Override
	public void onConfigurationChanged(Configuration newConfig){}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){}
	@Override
	public void onNewIntent(Intent intent){}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){}
	@Override
	public void onSaveInstanceState(Bundle outState){}
	@Override
	public void onKeyDown(int keyCode, KeyEvent event){}
}
