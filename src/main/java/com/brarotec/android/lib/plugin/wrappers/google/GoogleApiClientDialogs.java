/*
 * Keeps at most one Google Play services error dialog of each kind, recovery and token, so a new
 * dialog replaces the old one instead of stacking on it. Each show path first calls the matching
 * close method, which dismisses the old dialog if it is still showing and then clears the field.
 * recoverAPI builds the recovery dialog with RC_API_ERROR_CODE. If that dialog is cancelled, it
 * marks the API invalid and answers any pending token request with "unsupported".
 */
package com.brarotec.android.lib.plugin.wrappers.google;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.brarotec.android.lib.utils.UnityLogger;

public class GoogleApiClientDialogs
{
	public enum DIALOG
	{
		RECOVERY,
		TOKEN_PLAY,
	}
	
	private static final String LOG_TAG = "GoogleApiClientDialogs";
	
	/**
	 * Each field is null after its close method runs and holds the latest dialog of its kind after
	 * a show.
	 */
	private Dialog mRecoverDialog = null;
	private Dialog mTokenPlayDialog = null;
	
	public void showErrorDialog(DIALOG error, int errorCode, Activity activity, int requestCode)
	{
		showErrorDialog(error, errorCode, activity, requestCode, null);
	}
	
	public void showErrorDialog(DIALOG error, int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener listener)
	{
		switch(error)
		{
			case RECOVERY:
				closeRecoverDialog();
				mRecoverDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode, listener);
		    	mRecoverDialog.show();
		    	break;
		    	
			case TOKEN_PLAY:
				closeTokenPlayDialog();
				mTokenPlayDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, requestCode, listener);
		    	mTokenPlayDialog.show();
		    	break;
		}
	}
	
	public void recoverAPI(Activity activity, final GoogleApiClientInfo info, int status)
	{
		UnityLogger.Info("[GoogleLogin] API check was bad, but recoverable, starting resolution for status code: " + status + "...", false);

		closeRecoverDialog();
		mRecoverDialog = GooglePlayServicesUtil.getErrorDialog(status, activity, GoogleApiConsts.RC_API_ERROR_CODE);

		mRecoverDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				UnityLogger.Info("[GoogleLogin] Killed GooglePlayServices dialog because on onCancel...", false);
				
				info.APIValid = false;
				
				// A token request counts as pending only when both the client id and the token
				// type are set.
				if (info.ClientId != null && info.TokenType != null)
				{
					info.FlushTokenToUnityAndClear("unsupported");
				}
			}
		});
		
		mRecoverDialog.show();
	}
	
	public void closeRecoverDialog()
	{
		if (mRecoverDialog != null && mRecoverDialog.isShowing())
		{
			Log.d(LOG_TAG, "Dismissing API recover dialog...");
			mRecoverDialog.dismiss();
		}
		
		// The field is cleared even when the user already dismissed the dialog, so the next show
		// starts fresh.
		mRecoverDialog = null;
	}
	
	public void closeTokenPlayDialog()
	{
		if (mTokenPlayDialog != null && mTokenPlayDialog.isShowing())
		{
			Log.d(LOG_TAG, "Dismissing token error dialog...");
			mTokenPlayDialog.dismiss();
		}
		
		mTokenPlayDialog = null;
	}
}
