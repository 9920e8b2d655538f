/*
 * Keeps the Unity activity in sticky immersive full-screen mode on KitKat and later. restore sets
 * the system UI flags on the content view. restoreDelayed calls it at once and schedules it again
 * 500 ms later through a handler. restoreDelayed runs on resume, when the window gains focus,
 * after volume key presses, and from ForceUpdate, which moves to the UI thread first. The other
 * lifecycle callbacks are empty.
 */
package com.brarotec.android.lib.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.unity3d.player.UnityPlayer;

public class ImmersiveMode implements IUnityAndroidLifecycleListener
{
	public ImmersiveMode() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState){}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){}
	@Override
	public void onDestroy(){}
	@Override
	public void onStart(){}
	@Override
	public void onStop(){}

	@Override
	public void onPause(){}

	@Override
	public void onResume()
	{
		restoreDelayed();
	}
	
	public void ForceUpdate()
	{
		// setSystemUiVisibility must run on the UI thread, so the work is posted there.
		UnityPlayer.currentActivity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				restoreDelayed();
			}
		});
	}

	/**
	 * A Handler made without a Looper binds to the constructing thread's looper, so ImmersiveMode
	 * must be built on a thread that has one. The delayed restore runs on that thread.
	 */
	private Handler mRestoreImmersiveModeHandler = new Handler();
	private Runnable mRestoreImmersiveModeRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			restore();
		}
	};

	public void restoreDelayed()
	{
		// Below API 19 neither the immediate nor the delayed restore happens.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;

		restore();
		
		// Apply the flags once more after a short delay.
		mRestoreImmersiveModeHandler.postDelayed(mRestoreImmersiveModeRunnable, 500);
	}

	@SuppressLint("InlinedApi")
	public void restore()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;

		// The intermediate set leaves out IMMERSIVE_STICKY and the fullscreen flags, which
		// immersiveFlags adds.
		final int nonImmersionFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		final int immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		// Looked up on each call instead of cached. If the activity has no content view yet,
		// nothing changes.
		final View rootView = UnityAndroidBase.getUnityActivity().findViewById(android.R.id.content);

		if (rootView != null)
		{
			// Set an intermediate state first, then the full immersive flags.
			rootView.setSystemUiVisibility(nonImmersionFlags);
			rootView.setSystemUiVisibility(immersiveFlags);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Only gaining focus triggers a restore; losing focus does nothing.
		if(hasFocus)
		{
			restoreDelayed();
		}
	}
	@Override
	public void onNewIntent(Intent intent){}
	@Override
	public void onSaveInstanceState(Bundle outState){}
	@Override
	public void onConfigurationChanged(Configuration newConfig){}
	@Override
	public void onBackPressed(){}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
		|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			// Volume keys can bring the system bars back, so restore immersive mode.
			restoreDelayed();
		}
	}
}
