package com.brarotec.android.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.interfaces.IUnityAndroidLifecycleListener;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

public class AndroidImageIntent implements IUnityAndroidLifecycleListener
{
	private static final String LOG_TAG = "AndroidImageIntent";
	private static final String LOG_PREFIX = "[" + LOG_TAG + "] ";
	/**
	 * The request code comes from the tag's hash, so GetUserSelectedImage and onActivityResult
	 * share the same value.
	 */
	private static final int RC_FETCH_IMAGE = LOG_TAG.hashCode();

	public AndroidImageIntent() {}

	public void GetUserSelectedImage()
	{
		UnityLogger.Info(LOG_PREFIX + "GetUserSelectedImage");
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		UnityPlayer.currentActivity.startActivityForResult(intent, RC_FETCH_IMAGE);
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState){}
	@Override
	public void onDestroy(){}
	@Override
	public void onStart(){}
	@Override
	public void onStop(){}
	@Override
	public void onPause(){}
	@Override
	public void onResume(){}
	@Override
	public void onConfigurationChanged(Configuration newConfig){}
	@Override
	public void onSaveInstanceState(Bundle outState){}
	@Override
	public void onNewIntent(Intent intent){}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){}
	@Override
	public void onKeyDown(int keyCode, KeyEvent event){}
	@Override
	public void onBackPressed(){}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i)
	{
		UnityLogger.Info(LOG_PREFIX + "onActivityResult requestCode:" + requestCode + ", resultCode: " + resultCode);
		// Results for other request codes are ignored, so other listeners can handle them.
		if (requestCode == RC_FETCH_IMAGE)
		{
			// Stays empty when the user cancels or the read fails, so Unity still gets a reply,
			// with an empty string.
			String strResponse = "";
        	if (resultCode == Activity.RESULT_OK)
			{
				// The stream is closed whether the read succeeds or fails.
				try (InputStream stream = UnityPlayer.currentActivity.getApplication().getContentResolver().openInputStream(i.getData()))
				{
					// available() is only an estimate, used as the chunk size.
					// readBytesFromInputStream reads to the end of the stream and uses 4096 when
					// the estimate is 0.
					byte[] img = BrarotecAndroidUtils.readBytesFromInputStream(stream, stream.available());
					// Base64.DEFAULT adds line breaks to the output, and the ASCII result converts
					// to the same text under UTF-8.
					strResponse = new String(Base64.encode(img,Base64.DEFAULT), "UTF-8");
				}
				catch (Exception e)
				{
					UnityLogger.Error(LOG_PREFIX + "onActivityResult.Exception: " + e.getMessage());
				}
			}

			UnityAndroidBase.SendUnity(LOG_TAG, strResponse);
		}
	}
}
